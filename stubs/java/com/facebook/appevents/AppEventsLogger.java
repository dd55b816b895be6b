// Stand-in for the Facebook SDK's AppEventsLogger: events are kept in memory (see getLoggedEvents)
// and sent nowhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public final class AppEventsLogger {
    private static final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (loggedEvents) {
            loggedEvents.add(new Pair<>(eventName, new Bundle(parameters)));
        }
    }

    /** Logs a purchase event with the amount as "_valueToSum" and the currency code. */
    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle event = new Bundle(parameters);
        event.putDouble("_valueToSum", purchaseAmount.doubleValue());
        event.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency.getCurrencyCode());
        logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, event);
    }

    /** For tests: the events logged so far in this process, oldest first. */
    public static List<Pair<String, Bundle>> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }
}
