package com.vallanex.mobile;

import android.view.View;

/**
 * Starts the Facebook login of the sign-in fragment.
 */
class SignInFacebookClickListener implements View.OnClickListener {
    final SignInFragment signInFragment;
    SignInFacebookClickListener(SignInFragment fragment) {
        signInFragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // Each tap calls onFacebookLoginClicked again; the clicked view is not passed on.
        signInFragment.onFacebookLoginClicked();
    }
}
