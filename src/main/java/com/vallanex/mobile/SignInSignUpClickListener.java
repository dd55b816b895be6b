/*
 * Sends a tap on the go-to-sign-up label to the sign-in fragment's onSignUpClicked.
 */
package com.vallanex.mobile;

import android.view.View;

class SignInSignUpClickListener implements View.OnClickListener {
    final SignInFragment signInFragment;
    SignInSignUpClickListener(SignInFragment fragment) {
        signInFragment = fragment;
    }
    @Override
    public void onClick(View view) {
        signInFragment.onSignUpClicked();
    }
}
