/*
 * Keeps the sign-in fragment's login data in step with its email and password fields. One watcher
 * serves both fields, so it tells them apart by the view that has focus, not by the edited text.
 * After storing the trimmed value, or null when the field is blank, it calls
 * updateFormState(false).
 */
package com.vallanex.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Copies the focused field's trimmed text into the sign-in fragment's login data on every edit,
 * then refreshes the form state.
 */
class LoginTextWatcher implements TextWatcher {
   final SignInFragment fragment;

   LoginTextWatcher(SignInFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      // Once the fragment is detached there is no activity, and the edit is ignored.
      if(this.fragment.getActivity() != null) {
         View focused = this.fragment.getActivity().getCurrentFocus();
         if(focused != null) {
            String text = editable.toString().trim();
            if(text.isEmpty()) {
               text = null;
            }

            if(focused.getId() == R.id.emailText) {
               this.fragment.loginData.setEmail(text);
            } else if(focused.getId() == R.id.passwordText) {
               this.fragment.loginData.setPassword(text);
            }

            this.fragment.updateFormState(false);
         }
      }

   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
