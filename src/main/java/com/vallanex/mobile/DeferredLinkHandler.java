package com.vallanex.mobile;

import com.facebook.applinks.AppLinkData;

/**
 * Passes a deferred app link, once fetched, to the application to open.
 */
class DeferredLinkHandler implements AppLinkData.CompletionHandler {
    final DBHApplication application;

    DeferredLinkHandler(DBHApplication application) {
        this.application = application;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        // The data is passed on unchecked. Any null handling is left to the application.
        application.handleAppLinkData(appLinkData);
    }
}
