/*
 * Click handler that calls the privacy activity's openPolicy on every tap of the view it is set
 * on.
 */
package com.vallanex.mobile;

import android.view.View;

/**
 * Opens the privacy policy page.
 */
class PrivacyClickListener implements View.OnClickListener {
    final ActivityPrivacy activity;

    PrivacyClickListener(ActivityPrivacy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPolicy();
    }
}
