/*
 * Sends a tap on the attached control to the sign-up details activity's submitChanges method.
 */
package com.vallanex.mobile;

import android.view.View;

class SignUpDetailsClickListener implements View.OnClickListener {
    final ActivitySignupDetails signUpDetails;
    SignUpDetailsClickListener(ActivitySignupDetails activity) {
        signUpDetails = activity;
    }
    @Override
    public void onClick(View view) {
        signUpDetails.submitChanges();
    }
}
