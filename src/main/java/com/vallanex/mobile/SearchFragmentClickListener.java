package com.vallanex.mobile;

import android.view.View;

/**
 * Sends taps on the sign-in button to the fragment, which checks the form.
 */
class SearchFragmentClickListener implements View.OnClickListener {
    final SignInFragment signInFragment;
    SearchFragmentClickListener(SignInFragment fragment) {
        signInFragment = fragment;
    }
    @Override
    public void onClick(View view) {
        signInFragment.onSignInClicked();
    }
}
