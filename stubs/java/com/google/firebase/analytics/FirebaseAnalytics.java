// Stand-in for FirebaseAnalytics: events are kept in memory (see getLoggedEvents) and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    public static final class Param {
        public static final String ITEM_ID = "item_id";

        private Param() {
        }
    }

    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        loggedEvents.add(new Pair<>(name, params != null ? new Bundle(params) : null));
    }

    /** For tests: the events logged so far, oldest first. */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }
}
