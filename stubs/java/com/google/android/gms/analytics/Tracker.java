// Stand-in for Google Analytics' Tracker: each hit sent is kept in memory together with the
// tracker's own parameters (set, setScreenName), and sent nowhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    private final Map<String, String> parameters = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker() {
    }

    public synchronized void set(String key, String value) {
        parameters.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(parameters);
        sent.putAll(hit);
        sentHits.add(sent);
    }

    /** For tests: the hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
