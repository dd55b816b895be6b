/*
 * The proceed button sends the user from the splash screen on to the search screen.
 */
package com.vallanex.mobile;

import android.view.View;

class SplashProceedClickListener implements View.OnClickListener {
    final ActivitySplash activity;
    SplashProceedClickListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openSearch();
    }
}
