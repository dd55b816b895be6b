/*
 * Sets up process-wide state when the app starts: it registers session lifecycle callbacks, stores
 * the application context, gets the Google Analytics instance, asks Facebook for deferred app link
 * data and initializes Zopim chat. handleAppLinkData takes link data and starts MainActivity with
 * the link's target URI as an extra. Static getters expose the shared session, its access token
 * and a lazily created tracker. getTracker depends on onCreate having set googleAnalytics first.
 */
package com.vallanex.mobile;

import android.support.multidex.MultiDexApplication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.vallanex.mobile.managers.SessionManager;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.EmailTranscript;

import java.util.Date;
import java.util.Timer;

public class DBHApplication extends MultiDexApplication
{
    private static final SessionManager session = new SessionManager();

    public static Context getAppContext()
    {
        return appContext;
    }

    private static Context appContext;

    final long inactivityTimeoutMs = 5000;
    boolean wasInBackground = true;
    Date backgroundTime;
    Timer inactivityTimer;

    private void openDeepLink(Uri uri)
    {
        if (uri != null)
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ExtraTargetUri", uri);
            // Needed because the start comes from the application context, which has no activity
            // task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    void handleAppLinkData(AppLinkData data)
    {
        Log.d("DBHApplication", "Received applink data");
        if (data != null)
        {
            Log.d("DBHApplication", "URI is: " + data.getTargetUri().toString());

            // Open up the link here
            openDeepLink(data.getTargetUri());
        }
    }

    /**
     * 3600000 ms is one hour.
     */
    final long sessionExpiryMs = 3600000;

    final ActivityLifecycleCallbacks lifecycleCallbacks = new SessionLifecycleCallbacks(this);

    public DBHApplication()
    {

    }

    private static GoogleAnalytics googleAnalytics;
    private static Tracker defaultTracker;

    synchronized public static Tracker getTracker()
    {
        // The tracker is created on the first call only, and synchronized means two racing first
        // calls still yield one tracker.
        if (defaultTracker == null) defaultTracker = googleAnalytics.newTracker(R.xml.global_tracker);
        return defaultTracker;
    }

    public static String getAccessToken()
    {
        // Null when the session holds no account info.
        return session.getAccountInfo() != null ? session.getAccountInfo().accessTokenValue() : null;
    }

    public static SessionManager getSession()
    {
        return session;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // Until this runs, getAppContext returns null.
        appContext = getApplicationContext();
        googleAnalytics = GoogleAnalytics.getInstance(this);

        AppLinkData.fetchDeferredAppLinkData(getAppContext(),
                new DeferredLinkHandler(this)
        );

        ZopimChat.init("YOUR_ZOPIM_ACCOUNT_KEY").emailTranscript(EmailTranscript.DISABLED);
    }

}
