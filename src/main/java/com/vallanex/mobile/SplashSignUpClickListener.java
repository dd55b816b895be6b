/*
 * The sign-up button on the splash screen opens the sign-up flow via the activity.
 */
package com.vallanex.mobile;

import android.view.View;

class SplashSignUpClickListener implements View.OnClickListener {
    final ActivitySplash activity;
    SplashSignUpClickListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openSignUp();
    }
}
