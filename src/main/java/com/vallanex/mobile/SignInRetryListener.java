package com.vallanex.mobile;

import android.content.res.Resources;

import com.vallanex.mobile.managers.SessionManager;
import com.vallanex.mobile.model.Login;

/**
 * Handles the silent re-login attempted after a 401 response. Both outcomes set signInRetryAllowed back
 * to true so that a later 401 can retry once more.
 */
class SignInRetryListener implements SessionManager.ApiResult {

    final AccountLoadCallback callback;

    SignInRetryListener(AccountLoadCallback accountLoadCallback) {
        callback = accountLoadCallback;
    }

    @Override
    public void onError(AuthError error, String message) {

        Resources r = callback.profile.getResources();
        String errorMessage;
        // Every error type gets the same message. The server text is appended on a new line when
        // it is not empty.
        switch (error) {

            default:
                errorMessage = r.getString(R.string.signin_error_failure);
                if (message != null && !message.isEmpty()) {
                    errorMessage += ":\n" + message;
                }
                break;
        }

        // show error message
        callback.profile.showErrorDialog(errorMessage);

        ActivityUserProfile.signInRetryAllowed = true;
    }

    @Override
    public void onSuccess(Login loginData) {
        // After a successful login the account is loaded again.
        callback.profile.loadAccount();

        ActivityUserProfile.signInRetryAllowed = true;
    }
}
