/*
 * Holds only the fragment reference. Every click, whatever the view, goes straight to
 * requestGoogleLogin, so no other state lives in the listener.
 */
package com.vallanex.mobile;

import android.view.View;

/**
 * Starts the Google sign-in flow of SignUpFragment.
 */
class SignUpGoogleClickListener implements View.OnClickListener {
   final SignUpFragment fragment;

   SignUpGoogleClickListener(SignUpFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.requestGoogleLogin();
   }
}
