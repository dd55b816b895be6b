/*
 * TextWatcher shared by the sign-up email and password fields. After each edit it stores the
 * trimmed text in SignUpFragment.accountData, using the focused field to pick email or password,
 * then refreshes the fragment's error state.
 */
package com.vallanex.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EmailPasswordWatcher implements TextWatcher {
   final SignUpFragment fragment;

   EmailPasswordWatcher(SignUpFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      // Does nothing once the fragment has no activity, or when no view has focus, since only
      // focus identifies the edited field.
      if(this.fragment.getActivity() != null) {
         View focused = this.fragment.getActivity().getCurrentFocus();
         if(focused != null) {
            String text = editable.toString().trim();
            // Whitespace-only input is stored as null: "  " trims to "" and becomes null.
            if(text.isEmpty()) {
               text = null;
            }

            if(focused.getId() == R.id.emailText) {
               this.fragment.accountData.setEmail(text);
            } else if(focused.getId() == R.id.passwordText) {
               this.fragment.accountData.setPassword(text);
            }

            this.fragment.updateErrorState(false);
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
