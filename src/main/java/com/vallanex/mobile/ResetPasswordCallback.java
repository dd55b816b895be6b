/*
 * Reports the outcome of a password reset request to ActivityResetPassword, hiding its progress
 * indicator first. A successful status shows the success state. An error status shows a dialog
 * with the server's reason and error body appended, while a network failure shows only the generic
 * reset message.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.api2.ApiClient;

import retrofit2.Call;

class ResetPasswordCallback implements retrofit2.Callback<Void> {

    final ActivityResetPassword activity;

    ResetPasswordCallback(ActivityResetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
        activity.hideProgress();

        if (response.isSuccessful()) {
            activity.showResetSuccess();
        } else {
            String errorMessage = activity.getResources().getString(R.string.reset_error_failure);
            errorMessage = ApiClient.buildErrorMessage(errorMessage, response.message(), response.errorBody());

            activity.showErrorDialog(errorMessage);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        activity.hideProgress();

        String errorMessage = activity.getResources().getString(R.string.reset_error_failure);
        activity.showErrorDialog(errorMessage);
    }}
