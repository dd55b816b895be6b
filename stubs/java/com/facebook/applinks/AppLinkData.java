// Stand-in for the Facebook SDK's AppLinkData. The deferred link is the one a test or the start
// command set with setDeferredLink; it is handed out once, on the main looper, and null otherwise.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private static Uri deferredLink;

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    /** Sets the link that the next fetch of deferred app link data hands out. */
    public static synchronized void setDeferredLink(Uri link) {
        deferredLink = link;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        Uri link;
        synchronized (AppLinkData.class) {
            link = deferredLink;
            deferredLink = null;
        }
        final AppLinkData data = link != null ? new AppLinkData(link) : null;
        new Handler(Looper.getMainLooper()).post(() -> completionHandler.onDeferredAppLinkDataFetched(data));
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
