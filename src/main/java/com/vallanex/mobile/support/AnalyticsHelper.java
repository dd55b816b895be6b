package com.vallanex.mobile.support;

import android.os.Bundle;
import android.util.Log;

import com.vallanex.mobile.DBHApplication;
import com.vallanex.mobile.model.Booking;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;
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
        DBHApplication.getTracker().set("&uid", Integer.toString(userId));
    }

    public static void trackMessageShown(long messageId, boolean firstOpening) {
        Tracker tracker = DBHApplication.getTracker();

        EventBuilder builder = new EventBuilder();

        builder.setCategory("Message");
        builder.setAction(firstOpening ? "show" : "showAgain");
        builder.setValue(messageId);

        tracker.send(builder.build());
    }

    /**
     * Sends one purchase to three trackers, all keyed by the booking id and using bestPrice as the
     * amount.
     */
    public static void trackPurchase(Booking booking) {
        ProductAction action = new ProductAction("purchase");

        action.setTransactionId(Integer.toString(booking.getIdBooking()));
        action.setTransactionRevenue(booking.bestPrice());

        HitBuilder<ScreenViewBuilder> purchaseHit = new ScreenViewBuilder()
                .setProductAction(action);

        Tracker tracker = DBHApplication.getTracker();

        // The screen name is set on the tracker before the hit is sent, so the purchase is
        // reported under "transaction"; later hits keep this name until it is set again.
        tracker.setScreenName("transaction");
        tracker.send(purchaseHit.build());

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
        getFirebaseAnalytics().logEvent("ecommerce_purchase", fireBundle);

        Bundle fcbBundle = new Bundle();
        fcbBundle.putInt("idBooking", booking.getIdBooking());
        // new BigDecimal(double) keeps the exact binary value of the price, so 19.9 is passed on
        // as 19.89999….
        getFacebookLogger().logPurchase(new BigDecimal(booking.bestPrice()), Currency.getInstance(currency), fcbBundle);
    }

    public static void trackPageView(String viewId) {
        Tracker tracker = DBHApplication.getTracker();

        // Sets the screen name first so the empty hit sent next is recorded against viewId.
        tracker.setScreenName(viewId);

        tracker.send(new ScreenViewBuilder().build());

        Bundle fireBundle = new Bundle();
        fireBundle.putString(FirebaseAnalytics.Param.ITEM_ID, viewId);
        getFirebaseAnalytics().logEvent("PageView", fireBundle);

        Bundle fcbBundle = new Bundle();
        fcbBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, viewId);
        getFacebookLogger().logEvent("PageView", fcbBundle);

    }
}
