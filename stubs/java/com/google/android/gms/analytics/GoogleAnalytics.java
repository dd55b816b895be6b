// Stand-in for Google Analytics' GoogleAnalytics: it makes trackers that keep their hits in memory
// and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The tracker configuration resource is not read: the stand-in sends nowhere. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
