// Stand-in for the Zopim chat SDK's ZopimChat: it keeps the account configuration and the
// visitor's details that the chat screen stand-in (ZopimChatActivity) shows.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.EmailTranscript;

public final class ZopimChat {
    private static DefaultConfig config;
    private static VisitorInfo visitorInfo;

    private ZopimChat() {
    }

    public static synchronized DefaultConfig init(String accountKey) {
        config = new DefaultConfig(accountKey);
        return config;
    }

    public static synchronized void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }

    /** The visitor's details last set, or null. */
    public static synchronized VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public static final class DefaultConfig {
        private final String accountKey;
        private EmailTranscript emailTranscript;

        DefaultConfig(String accountKey) {
            this.accountKey = accountKey;
        }

        public DefaultConfig emailTranscript(EmailTranscript emailTranscript) {
            this.emailTranscript = emailTranscript;
            return this;
        }
    }
}
