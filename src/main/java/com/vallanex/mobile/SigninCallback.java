/*
 * Handles the SessionManager sign-in reply for an AccountChangeCallback. On success it has the
 * owner's activity submit the owner's account. On error it shows signin_error_failure with any
 * detail appended.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.managers.SessionManager;
import com.vallanex.mobile.model.Login;

/**
 * Sign-in result during signup. Both paths set ActivitySignupDetails.signInRetryAllowed back to true.
 */
class SigninCallback implements SessionManager.ApiResult {
   final AccountChangeCallback owner;

   SigninCallback(AccountChangeCallback owner) {
      this.owner = owner;
   }

   @Override
   public void onError(SessionManager.ApiResult.AuthError error, String detail) {
      String message = this.owner.activity.getResources().getString(R.string.signin_error_failure);
      if(detail != null && !detail.isEmpty()) {
         // Example: detail "Invalid token" gives the base text, a colon, a line break, then
         // "Invalid token". A null or empty detail leaves the base text alone.
         message = message + ":\n" + detail;
      }

      this.owner.activity.showError(message);
      ActivitySignupDetails.signInRetryAllowed = true;
   }

    @Override
    public void onSuccess(Login login) {
        this.owner.activity.submitAccount(this.owner.account);
        ActivitySignupDetails.signInRetryAllowed = true;
    }
}
