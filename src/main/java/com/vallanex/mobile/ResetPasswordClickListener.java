/*
 * Sends a click to confirmReset on the ActivityResetPassword it was built with.
 */
package com.vallanex.mobile;

import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {

    final ActivityResetPassword activity;

    ResetPasswordClickListener(ActivityResetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmReset();
    }}
