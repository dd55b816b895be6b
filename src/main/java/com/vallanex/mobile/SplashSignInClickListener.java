/*
 * The sign-in button on the splash screen opens the sign-in flow via the activity.
 */
package com.vallanex.mobile;

import android.view.View;

class SplashSignInClickListener implements View.OnClickListener {
    final ActivitySplash activity;
    SplashSignInClickListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openSignIn();
    }
}
