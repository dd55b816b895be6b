/*
 * Handles the server reply to an account update from ActivitySignupDetails, hiding the progress
 * indicator before anything else. A successful reply with a body replaces the session's stored
 * account and shows success. A 401 may trigger one re-login with the saved credentials, passing
 * this callback to SigninCallback. Any other outcome shows an error message.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.model.UserAccount;
import com.vallanex.mobile.support.AppSettings;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.managers.SessionManager;

import retrofit2.Call;

class AccountChangeCallback implements retrofit2.Callback<UserAccount> {

    final ActivitySignupDetails activity;
    final UserAccount account;

    AccountChangeCallback(ActivitySignupDetails activity, UserAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onResponse(Call<UserAccount> call, retrofit2.Response<UserAccount> response) {

        activity.hideProgress();

        if (response.isSuccessful()) {
            UserAccount updAccount = response.body();
            if (updAccount != null) {
                SessionManager session = DBHApplication.getSession();
                session.setUserAccount(updAccount);

                activity.showSuccess();
            } else {
                String errorMessage = activity.getResources().getString(R.string.invalid_account_change_response);
                activity.showError(errorMessage);
            }
        } else {
            boolean reportError = true;

            if (response.code() == 401) {
                // The flag is static on ActivitySignupDetails and is cleared before logging in, so
                // a later 401 while it stays false is reported instead of retried.
                if (ActivitySignupDetails.signInRetryAllowed) {
                    LoginData loginData = new LoginData(AppSettings.getUsername(), AppSettings.getUserPassword());

                    // If the saved credentials fail isValid, reportError stays true and the 401 is
                    // reported like any other error.
                    if (loginData.isValid()) {
                        ActivitySignupDetails.signInRetryAllowed = false;
                        //sign in again with the saved credentials
                        reportError = false;

                        SessionManager session = DBHApplication.getSession();
                        session.login(new SigninCallback(AccountChangeCallback.this), loginData);
                    }
                }
            }

            if (reportError) {
                String errorMessage = activity.getResources().getString(R.string.failed_account_change_message);
                String details = ApiClient.buildErrorMessage(errorMessage, response.message(), response.errorBody());
                activity.showError(details);
            }
        }
    }

    @Override
    public void onFailure(Call<UserAccount> call, Throwable t) {

        activity.hideProgress();

        String errorMessage = activity.getResources().getString(R.string.failed_account_change_message);
        activity.showError(errorMessage);
    }}
