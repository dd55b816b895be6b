/*
 * Holds only the fragment reference. Every click, whatever the view, goes straight to
 * requestFacebookLogin, so no other state lives in the listener.
 */
package com.vallanex.mobile;

import android.view.View;

/**
 * Starts the Facebook sign-in flow of SignUpFragment.
 */
class SignUpFacebookClickListener implements View.OnClickListener {
   final SignUpFragment fragment;

   SignUpFacebookClickListener(SignUpFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.requestFacebookLogin();
   }
}
