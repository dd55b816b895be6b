package com.vallanex.mobile;

import android.view.View;

/**
 * Starts the Google login of the sign-in fragment.
 */
class SignInGoogleClickListener implements View.OnClickListener {
    final SignInFragment signInFragment;
    SignInGoogleClickListener(SignInFragment fragment) {
        signInFragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // All Google login logic lives in the fragment; this listener only forwards the tap.
        signInFragment.onGoogleLoginClicked();
    }
}
