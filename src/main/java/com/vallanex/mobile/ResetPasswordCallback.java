package com.vallanex.mobile;

import com.vallanex.mobile.api.ApiClient;

import f.b_2;

/**
 * Callback for the password reset request; both outcomes clear the progress indicator first.
 */
class ResetPasswordCallback implements f.d_2<Void> {

    final ActivityResetPassword activity;

    ResetPasswordCallback(ActivityResetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<Void> call, f.E<Void> response) {
        activity.hideProgress();

        if (response.d()) {
            activity.showResetSuccess();
        } else {
            // Non-success status: the message is enriched with the server error details before
            // showing the fallback dialog.
            String errorMessage = activity.getResources().getString(R.string.reset_error_failure);
            errorMessage = ApiClient.formatError(errorMessage, response.e(), response.c());

            activity.showFallbackDialog(errorMessage);
        }
    }

    /**
     * Network failure carries no response, so only the plain message is shown.
     */
    @Override
    public void a(b_2<Void> call, Throwable t) {
        activity.hideProgress();

        String errorMessage = activity.getResources().getString(R.string.reset_error_failure);
        activity.showFallbackDialog(errorMessage);
    }}
