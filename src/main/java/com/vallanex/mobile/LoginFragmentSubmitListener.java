package com.vallanex.mobile;

import android.view.View;

/**
 * Despite its name, this starts the Google sign-in flow of SignUpFragment.
 */
class LoginFragmentSubmitListener implements View.OnClickListener {
   final SignUpFragment fragment;

   LoginFragmentSubmitListener(SignUpFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.requestGoogleLogin();
   }
}
