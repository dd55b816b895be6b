package com.vallanex.mobile;

import android.view.View;

/**
 * Sends taps on the sign-in button to the fragment, which checks the form.
 */
class SignInButtonClickListener implements View.OnClickListener {
    final SignInFragment signInFragment;
    SignInButtonClickListener(SignInFragment fragment) {
        signInFragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // The clicked view is not used; each tap calls onSignInClicked again.
        signInFragment.onSignInClicked();
    }
}
