package com.vallanex.mobile.support;

import android.os.Bundle;
import android.util.Log;

import com.vallanex.mobile.DBHApplication;
import com.vallanex.mobile.model.Booking;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.a.b_2;
import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.k;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Currency;

public class AnalyticsHelper {

    private static AppEventsLogger facebookLogger;

    private static FirebaseAnalytics firebaseAnalytics;

    private static AppEventsLogger getFacebookLogger() {
        if (facebookLogger == null)
            facebookLogger = AppEventsLogger.newLogger(DBHApplication.getAppContext());
        return facebookLogger;
    }

    private static FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(DBHApplication.getAppContext());
        return firebaseAnalytics;
    }

    public static void setUserId(int userId) {
        DBHApplication.getTracker().c("&uid", Integer.toString(userId));
    }

    public static void trackMessageShown(long messageId, boolean firstOpening) {
        k tracker = DBHApplication.getTracker();

        e_2 builder = new e_2();

        builder.b("Message");
        builder.a(firstOpening ? "show" : "showAgain");
        builder.a(messageId);

        tracker.a(builder.a());
    }

    /**
     * Sends one purchase to three trackers, all keyed by the booking id and using bestPrice as the
     * amount.
     */
    public static void trackPurchase(Booking booking) {
        b_2 action = new b_2("purchase");

        action.a(Integer.toString(booking.getIdBooking()));
        action.a(booking.bestPrice());

        g<h> sb = new h()
                .a(action);

        k tracker = DBHApplication.getTracker();

        // The screen name is set on the tracker before the hit is sent, so the purchase is
        // reported under "transaction"; later hits keep this name until it is set again.
        tracker.g("transaction");
        tracker.a(sb.a());

        String currency = AppSettings.getCurrencyCode();
        if (currency == null) {
            Log.e("ANALYTICS_SUPPORT", "Currency is undefined!");
            // "XXX" is the ISO 4217 code for no currency; it keeps Currency.getInstance below from
            // throwing when no code is stored.
            currency = "XXX";
        }

        Bundle fireBundle = new Bundle();
        fireBundle.putString(FirebaseAnalytics.Param.ITEM_ID, Integer.toString(booking.getIdBooking()));
        fireBundle.putDouble("value", booking.bestPrice());
        fireBundle.putString("currency", currency);
        getFirebaseAnalytics().a("ecommerce_purchase", fireBundle);

        Bundle fcbBundle = new Bundle();
        fcbBundle.putInt("idBooking", booking.getIdBooking());
        // new BigDecimal(double) keeps the exact binary value of the price, so 19.9 is passed on
        // as 19.89999….
        getFacebookLogger().logPurchase(new BigDecimal(booking.bestPrice()), Currency.getInstance(currency), fcbBundle);
    }

    public static void trackPageView(String viewId) {
        k tracker = DBHApplication.getTracker();

        // Sets the screen name first so the empty hit sent next is recorded against viewId.
        tracker.g(viewId);

        tracker.a(new h().a());

        Bundle fireBundle = new Bundle();
        fireBundle.putString(FirebaseAnalytics.Param.ITEM_ID, viewId);
        getFirebaseAnalytics().a("PageView", fireBundle);

        Bundle fcbBundle = new Bundle();
        fcbBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, viewId);
        getFacebookLogger().logEvent("PageView", fcbBundle);

    }
}
