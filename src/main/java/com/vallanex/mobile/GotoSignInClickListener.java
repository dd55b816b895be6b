package com.vallanex.mobile;

import android.view.View;

/**
 * Forwards the "go to sign in" click to the fragment, which notifies its listener.
 */
class GotoSignInClickListener implements View.OnClickListener {

    final SignUpFragment signUpFragment;

    GotoSignInClickListener(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void onClick(View v) {
        signUpFragment.requestGotoSignIn();
    }}
