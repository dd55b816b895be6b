package com.vallanex.mobile;

import android.content.res.Resources;

import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.model.UserAccount;
import com.vallanex.mobile.support.AppSettings;
import com.vallanex.mobile.util.ErrorFormatter;

import f.E;
import f.b_2;
import f.d_2;

/**
 * Handles the account update response. On the first 401, while defaultFlag is still true and saved
 * credentials exist, it logs in again silently instead of showing an error.
 */
class AccountUpdateCallback implements d_2<UserAccount> {

    final ActivityUserProfile profile;

    AccountUpdateCallback(ActivityUserProfile userProfile) {
        profile = userProfile;
    }

    @Override
    public void a(b_2<UserAccount> call, E<UserAccount> response) {
        profile.hideProgress();

        if (response.d()) {
            // Get user account from response
            UserAccount account = response.a();
            if (account != null) {
                // Store renewed account data
                DBHApplication.getSession().storeAccount(account);

                // show user account
                profile.showAccount(account);
            }
            else {
                // show error
                String message = profile.getResources().getString(R.string.userprofile_error_message);
                profile.showSearchError(message);
            }
        }
        else {

            // report error message
            boolean hasFailed = true;

            if (response.b() == 401 && ActivityUserProfile.defaultFlag) {

                LoginData data = new LoginData(AppSettings.getUsername(), AppSettings.getUserPassword());
                if (data.isValid()) {

                    // Clearing the flag before the login allows at most one automatic retry until
                    // SignInRetryListener sets it back.
                    ActivityUserProfile.defaultFlag = false;

                    hasFailed = false;
                    DBHApplication.getSession().login(new SignInRetryListener(this), data);
                }
            }

            // The error is shown for a non-401 failure, a repeated 401, or missing credentials.
            if (hasFailed) {
                // show error
                Resources res = profile.getResources();

                String message = res.getString(R.string.failed_account_change_message);
                message = ErrorFormatter.formatError(message, response.e(), response.c());
                profile.showSearchError(message);
            }
        }
    }

    /**
     * This is a network or conversion failure with no response, so only a generic message is
     * shown.
     */
    @Override
    public void a(b_2<UserAccount> call, Throwable t) {
        profile.hideProgress();

        // show error
        String message = profile.getResources().getString(R.string.userprofile_error_message);
        profile.showSearchError(message);
    }
}
