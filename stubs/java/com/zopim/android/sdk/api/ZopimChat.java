// Stand-in for the Zopim chat SDK's ZopimChat: it keeps the visitor's details that the chat screen
// stand-in (ZopimChatActivity) shows. The account configuration is not used: no chat takes place.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.EmailTranscript;

public final class ZopimChat {
    private static VisitorInfo visitorInfo;

    private ZopimChat() {
    }

    public static DefaultConfig init(String accountKey) {
        return new DefaultConfig();
    }

    public static synchronized void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }

    /** The visitor's details last set, or null. */
    public static synchronized VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public static final class DefaultConfig {
        DefaultConfig() {
        }

        public DefaultConfig emailTranscript(EmailTranscript emailTranscript) {
            return this;
        }
    }
}
