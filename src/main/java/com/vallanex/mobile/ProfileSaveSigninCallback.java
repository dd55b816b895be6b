package com.vallanex.mobile;

import com.vallanex.mobile.managers.SessionManager;
import com.vallanex.mobile.model.Login;

/**
 * Helper implementation of the {@link SessionManager.ApiResult} callback for signing in.
 */
class ProfileSaveSigninCallback implements SessionManager.ApiResult {
    /**
     * Save a reference to the account change callback that started the sign in.
     */
    ProfileSaveSigninCallback(AccountSaveCallback callback) {
        // The callback's owner and account are read later, when the sign-in result arrives.
        this.callback = callback;
    }

    /**
     * The authError kind does not change the message; only errorMessage is added.
     */
    @Override
    public void onError(SessionManager.ApiResult.AuthError authError, String errorMessage) {
        // Failure path: reports the error to the profile page and re-arms the retry flag, so a
        // later 401 can trigger another automatic sign in.
        String msg = callback.owner.getResources().getString(R.string.signin_error_failure);
        // A null or empty server message adds nothing, so the dialog then shows only the generic
        // failure text.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            msg = msg + ":\n" + errorMessage;
        }
        // Shown through the owner's error dialog; the server message, when present, follows
        // the generic text on a new line.
        callback.owner.showErrorDialog(msg);

        // Allow another sign in retry on the next 401 response.
        ActivityUserProfile.signInRetryAllowed = true;
    }

    /**
     * Success path: retries the pending account change once with the new session, and re-arms the
     * retry flag.
     */
    @Override
    public void onSuccess(Login payload) {
        // Save the pending account data again.
        callback.owner.saveAccount(callback.account);

        // Allow another sign in retry on the next 401 response.
        ActivityUserProfile.signInRetryAllowed = true;
    }

    /**
     * Reference to the account change callback.
     */
    final AccountSaveCallback callback;
}
