/*
 * Handles the result of a password change request for ActivityUserProfile. It always hides
 * progress first. It shows "saved" only for a successful response that has a body, and otherwise
 * shows an error message.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.ChangePassword;
import com.vallanex.mobile.api2.ApiClient;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class ChangePasswordCallback implements Callback<ChangePassword> {
    final ActivityUserProfile activity;

    ChangePasswordCallback(ActivityUserProfile activityUserProfile) {
        this.activity = activityUserProfile;
    }

    @Override
    public void onResponse(Call<ChangePassword> call, Response<ChangePassword> response) {
        this.activity.hideProgress();
        if (response.isSuccessful()) {
            ChangePassword result = response.body();
            // A successful HTTP status with a null body still counts as a failure, with a fixed
            // message.
            if (result != null) {
                this.activity.showPasswordSaved();
            } else {
                String message = this.activity.getResources().getString(R.string.invalid_password_change_response);
                this.activity.showPasswordError(message);
            }
        } else {
            // HTTP errors pass a base text, the status message and the error body to
            // ApiClient.buildErrorMessage.
            String message = ApiClient.buildErrorMessage(this.activity.getResources().getString(R.string.failed_account_change_message), response.message(), response.errorBody());
            this.activity.showPasswordError(message);
        }
    }

    @Override
    public void onFailure(Call<ChangePassword> call, Throwable t) {
        this.activity.hideProgress();
        // Transport or parsing failures show only a fixed message, without details from the
        // Throwable.
        String message = this.activity.getResources().getString(R.string.failed_password_change_message);
        this.activity.showPasswordError(message);
    }
}
