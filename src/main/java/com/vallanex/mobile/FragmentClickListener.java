package com.vallanex.mobile;

import android.view.View;

/**
 * Starts the Facebook login of the sign-in fragment.
 */
class FragmentClickListener implements View.OnClickListener {
    final SignInFragment signInFragment;
    FragmentClickListener(SignInFragment fragment) {
        signInFragment = fragment;
    }
    @Override
    public void onClick(View view) {
        signInFragment.onFacebookLoginClicked();
    }
}
