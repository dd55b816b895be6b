package com.vallanex.mobile;

import com.vallanex.mobile.model.ChangePassword;
import com.vallanex.mobile.network.ApiClient;

import f.E;
import f.b_2;
import f.d_2;

/**
 * Handles the password change result; progress is hidden first on every path.
 */
class ChangePasswordCallback implements d_2<ChangePassword> {
    final ActivityUserProfile activity;

    ChangePasswordCallback(ActivityUserProfile activityUserProfile) {
        this.activity = activityUserProfile;
    }

    @Override
    public void a(b_2<ChangePassword> call, E<ChangePassword> e) {
        this.activity.hideProgress();
        if (e.d()) {
            ChangePassword result = e.a();
            // A successful response with an empty body is still treated as an error.
            if (result != null) {
                this.activity.showPasswordSaved();
            } else {
                String message = this.activity.getResources().getString(R.string.invalid_password_change_response);
                this.activity.showPasswordError(message);
            }
        } else {
            // A non-success response uses the account-change failure text plus the response
            // details.
            String message = ApiClient.formatErrorMessage(this.activity.getResources().getString(R.string.failed_account_change_message), e.e(), e.c());
            this.activity.showPasswordError(message);
        }
    }

    @Override
    public void a(b_2<ChangePassword> call, Throwable th) {
        this.activity.hideProgress();
        // A transport failure shows only the password-change failure text.
        String message = this.activity.getResources().getString(R.string.failed_password_change_message);
        this.activity.showPasswordError(message);
    }
}
