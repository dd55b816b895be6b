package com.vallanex.mobile;

import android.view.View;

/**
 * Despite its name, this starts the Facebook sign-in flow of SignUpFragment.
 */
class LoginFragmentActionListener implements View.OnClickListener {
   final SignUpFragment fragment;

   LoginFragmentActionListener(SignUpFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.requestFacebookLogin();
   }
}
