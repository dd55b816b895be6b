package com.vallanex.mobile;

import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.model.UserAccount;
import com.vallanex.mobile.support.AppSettings;
import com.vallanex.mobile.api.ApiClient;

import f.b_2;

/**
 * Callback for the account update request; clears the progress indicator in every outcome before
 * showing success or an error.
 */
class AccountChangeCallback implements f.d_2<UserAccount> {

    final ActivitySignupDetails activity;
    final UserAccount account;

    AccountChangeCallback(ActivitySignupDetails activity, UserAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void a(b_2<UserAccount> call, f.E<UserAccount> response) {

        activity.hideProgress();

        // A successful status with an empty body is reported as an invalid response, not as
        // success.
        if (response.d()) {
            UserAccount updAccount = response.a();
            if (updAccount != null) {
                SessionData session = DBHApplication.getSession();
                session.setUserAccount(updAccount);

                activity.showSuccess();
            } else {
                String errorMessage = activity.getResources().getString(R.string.invalid_account_change_response);
                activity.showError(errorMessage);
            }
        } else {
            boolean reportError = true;

            if (response.b() == 401) {
                // The flag is cleared before signing in again, so a second 401 in the same flow is
                // reported instead of retrying forever.
                if (ActivitySignupDetails.re_enable) {
                    LoginData applicant = new LoginData(AppSettings.getUsername(), AppSettings.getUserPassword());

                    // Only retries when saved credentials pass validation; otherwise the 401 falls
                    // through to the error message.
                    if (applicant.isValid()) {
                        ActivitySignupDetails.re_enable = false;
                        //sign in again with the saved credentials
                        reportError = false;

                        SessionData session = DBHApplication.getSession();
                        // The original error stays hidden here; the sign-in callback decides what
                        // happens next.
                        session.signIn(new SigninCallback(AccountChangeCallback.this), applicant);
                    }
                }
            }

            if (reportError) {
                String errorMessage = activity.getResources().getString(R.string.failed_account_change_message);
                String details = ApiClient.formatError(errorMessage, response.e(), response.c());
                activity.showError(details);
            }
        }
    }

    /**
     * Transport failure: no status or body is available, so only the generic message is shown.
     */
    @Override
    public void a(b_2<UserAccount> call, Throwable t) {

        activity.hideProgress();

        String errorMessage = activity.getResources().getString(R.string.failed_account_change_message);
        activity.showError(errorMessage);
    }}
