// Stand-in for the Facebook SDK's AppEventsConstants (the parameter name the app uses).
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";

    private AppEventsConstants() {
    }
}
