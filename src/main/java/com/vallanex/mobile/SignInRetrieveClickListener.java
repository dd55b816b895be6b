package com.vallanex.mobile;

import android.view.View;

/**
 * Click listener for the retrieve button
 */
// click listener for the retrieve button
class SignInRetrieveClickListener implements View.OnClickListener {
    /**
     * Forwards taps on the retrieve button to the sign-in fragment.
     */
    final SignInFragment signInFragment;
    SignInRetrieveClickListener(SignInFragment fragment) {
        signInFragment = fragment;
    }
    @Override
    public void onClick(View view) {
        signInFragment.onRetrieveClicked();
    }
}
