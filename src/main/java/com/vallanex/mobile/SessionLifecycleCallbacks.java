/*
 * Watches activity lifecycle events to expire the app session. Each pause starts an inactivity
 * timer running a SessionExpiryTask, and each resume cancels it. When the app comes back after
 * being in the background for longer than sessionExpiryMs, the task stack is cleared and
 * MainActivity is started with a restart flag. The timer, the background flag and the background
 * time are shared on the application object.
 */
package com.vallanex.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;
import java.util.Timer;

class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final DBHApplication application;

    SessionLifecycleCallbacks(DBHApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The timer is null until the first pause; cancelling it on resume stops the expiry task
        // from running while an activity is in front.
        if (application.inactivityTimer != null)
            application.inactivityTimer.cancel();
        if (application.wasInBackground && application.backgroundTime != null) {
            Date now = new Date();
            // sessionExpiryMs is one hour; shorter absences resume where the user left off.
            if (now.getTime() - application.backgroundTime.getTime() > application.sessionExpiryMs) {
                Intent i = new Intent(activity, MainActivity.class);
                // CLEAR_TASK with NEW_TASK removes the old activities, so the user cannot go back
                // to stale screens.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                i.putExtra("ExtraRestart", true);
                activity.startActivity(i);
            }
        }
        // Reset on every resume, so a later resume restarts only after a new background period.
        application.wasInBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A new Timer is created on every pause, so each switch between activities starts a fresh
        // countdown.
        application.inactivityTimer = new Timer();
        application.inactivityTimer.schedule(new SessionExpiryTask(this), application.inactivityTimeoutMs);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
