// Stand-in for the Facebook SDK's AppEventsConstants (the parameter names the app uses).
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";
    public static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";

    private AppEventsConstants() {
    }
}
