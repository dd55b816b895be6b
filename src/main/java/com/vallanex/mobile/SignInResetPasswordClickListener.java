/*
 * Sends a tap on the reset-password label to the sign-in fragment, which opens
 * ActivityResetPassword.
 */
package com.vallanex.mobile;

import android.view.View;

class SignInResetPasswordClickListener implements View.OnClickListener {
    final SignInFragment signInFragment;
    SignInResetPasswordClickListener(SignInFragment fragment) {
        signInFragment = fragment;
    }
    @Override
    public void onClick(View view) {
        signInFragment.onResetPasswordClicked();
    }
}
