package com.vallanex.mobile;

import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.model.UserAccount;
import com.vallanex.mobile.support.AppSettings;
import com.vallanex.mobile.api2.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A helper implementation of the {@link Callback} interface for updating profile data.
 */
class AccountSaveCallback implements Callback<UserAccount> {
    /**
     * Keeps the update data so that, after a re-sign-in, the same change can be saved again.
     */
    AccountSaveCallback(ActivityUserProfile activity, UserAccount updateData) {
        owner = activity;
        account = updateData;
    }

    @Override
    public void onResponse(Call<UserAccount> call, Response<UserAccount> response) {
        // Hidden first, so the spinner ends on every outcome, including while a re-sign-in runs.
        owner.hideProgress();
        // Any non-2xx response lands here; only a 401 with the retry flag set may avoid the error
        // message.
        if (!response.isSuccessful()) {
            boolean showErrorMessage = true;

            // On a 401 response with the retry flag set, sign in again with the stored credentials.
            if (response.code() == 401 && ActivityUserProfile.signInRetryAllowed) {
                // Read again at each 401, so the credentials are whatever is stored at that
                // moment.
                LoginData loginData = new LoginData(
                        AppSettings.getUsername(), AppSettings.getUserPassword());
                // Re-authentication is attempted only when the stored username and password are
                // valid; otherwise the error is shown.
                if (loginData.isValid()) {
                    // If we have the user remembered name and password, we do another authentication.
                    ActivityUserProfile.signInRetryAllowed = false;

                    // The flag was cleared just before this call, so a second 401 during the retry
                    // cannot loop; the sign in callback sets it back to true.
                    DBHApplication.getSession().login(new ProfileSaveSigninCallback(this), loginData);

                    // The sign in callback reports the outcome, so no error is shown here.
                    showErrorMessage = false;
                }
            }

            if (showErrorMessage) {
                String failure = owner.getResources().getString(R.string.failed_account_change_message);
                String msg = ApiClient.buildErrorMessage(failure, response.message(), response.errorBody());
                // The server's status message and error body are added to the localized failure
                // text.
                owner.showAccountError(msg);
            }
        }
        else {
            // A successful response with an empty body is treated as an invalid response, not as
            // success.
            UserAccount account = response.body();
            if (account != null) {
                // Save the updated data and reload.
                DBHApplication.getSession().setUserAccount(account);
                // The session is updated before the page, so both hold the saved account.
                owner.showAccount(account);

                // Show the account saved message.
                owner.showAccountSavedDialog();

            }
            else {
                String msg = owner.getResources().getString(R.string.invalid_account_change_response);
                // This message differs from the failure message, so an empty reply can be told
                // apart from a rejected change.
                owner.showAccountError(msg);
            }
        }
    }

    @Override
    public void onFailure(Call<UserAccount> call, Throwable t) {
        owner.hideProgress();
        // Transport failures show only the generic message, with no server detail.
        String failure = owner.getResources().getString(R.string.failed_account_change_message);
        owner.showAccountError(failure);
    }

    /**
     * Reference to the account page.
     */
    final ActivityUserProfile owner;

    /**
     * The account change data.
     */
    final UserAccount account;
}
