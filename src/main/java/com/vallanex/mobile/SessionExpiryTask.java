package com.vallanex.mobile;

import java.util.Date;
import java.util.TimerTask;

/**
 * Runs when no activity has resumed within the timer delay after a pause: the app is then in the
 * background, and the time it went there is recorded for the one-hour check.
 */
class SessionExpiryTask extends TimerTask {
    final SessionLifecycleCallbacks callbacks;

    SessionExpiryTask(SessionLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        callbacks.application.wasInBackground = true;
        // The time of this run, not of the pause, so it is later than the pause by the timer
        // delay.
        callbacks.application.backgroundTime = new Date();
    }
}
