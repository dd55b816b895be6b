// Stand-in for Google Analytics' GoogleAnalytics: it makes trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** The tracker configuration resource is not read: the stand-in sends nowhere. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
