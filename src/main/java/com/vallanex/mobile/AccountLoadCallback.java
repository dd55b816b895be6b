/*
 * Retrofit callback for the account request made by the profile screen. A returned account is
 * stored in the session and shown; otherwise an error dialog appears. On a 401 it may hand off to
 * a silent re-login through SignInRetryListener, which reloads the account when that login
 * succeeds.
 */
package com.vallanex.mobile;

import android.content.res.Resources;

import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.model.UserAccount;
import com.vallanex.mobile.support.AppSettings;
import com.vallanex.mobile.api2.ApiClient;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the account update response. On the first 401, while signInRetryAllowed is still true and saved
 * credentials exist, it logs in again silently instead of showing an error.
 */
class AccountLoadCallback implements Callback<UserAccount> {

    final ActivityUserProfile profile;

    AccountLoadCallback(ActivityUserProfile userProfile) {
        profile = userProfile;
    }

    @Override
    public void onResponse(Call<UserAccount> call, Response<UserAccount> response) {
        profile.hideProgress();

        if (response.isSuccessful()) {
            // Get user account from response
            UserAccount account = response.body();
            // A successful response with an empty body is treated as an error and nothing is
            // stored.
            if (account != null) {
                // Store renewed account data
                DBHApplication.getSession().setUserAccount(account);

                // show user account
                profile.showAccount(account);
            }
            else {
                // show error
                String message = profile.getResources().getString(R.string.userprofile_error_message);
                profile.showErrorDialog(message);
            }
        }
        else {

            // report error message
            boolean hasFailed = true;

            // signInRetryAllowed is a static flag on ActivityUserProfile, shared by every
            // instance, and SignInRetryListener sets it back to true after either outcome.
            if (response.code() == 401 && ActivityUserProfile.signInRetryAllowed) {

                LoginData data = new LoginData(AppSettings.getUsername(), AppSettings.getUserPassword());
                // Without a valid saved username and password, hasFailed stays true and the 401
                // falls through to the error dialog.
                if (data.isValid()) {

                    // Cleared before the login starts, so a second 401 that arrives while the
                    // retry runs shows the error instead of starting another login.
                    ActivityUserProfile.signInRetryAllowed = false;

                    hasFailed = false;
                    DBHApplication.getSession().login(new SignInRetryListener(this), data);
                }
            }

            if (hasFailed) {
                // show error
                Resources res = profile.getResources();

                String message = res.getString(R.string.failed_account_change_message);
                message = ApiClient.buildErrorMessage(message, response.message(), response.errorBody());
                profile.showErrorDialog(message);
            }
        }
    }

    @Override
    public void onFailure(Call<UserAccount> call, Throwable t) {
        // Network or parsing failures show the generic profile error, not the change-failed
        // message used for HTTP errors.
        profile.hideProgress();

        // show error
        String message = profile.getResources().getString(R.string.userprofile_error_message);
        profile.showErrorDialog(message);
    }
}
