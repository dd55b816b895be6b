package com.vallanex.mobile;

import android.view.View;

/**
 * Sends a tap on the splash screen's main action to the search screen.
 */
class SplashActionClickListener implements View.OnClickListener {
    final ActivitySplash activity;
    SplashActionClickListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openSearch();
    }
}
