package com.vallanex.mobile;

import com.vallanex.mobile.network.ApiClient;

import f.E;
import f.b_2;
import f.d_2;

/**
 * Handles the reset request result. Progress is hidden first in both callbacks, so the spinner
 * never outlives the request.
 */
class ResetPasswordCallback2 implements d_2<Void> {
    final ActivityRetrieveBookings activity;

    ResetPasswordCallback2(ActivityRetrieveBookings activityRetrieveBookings) {
        this.activity = activityRetrieveBookings;
    }

    @Override
    public void a(b_2<Void> call, E<Void> e) {
        this.activity.hideProgress();
        if (e.d()) {
            this.activity.showRetrieveSuccess();
        } else {
            // A non-success response gets the generic failure text combined with the response
            // details.
            String message = ApiClient.formatErrorMessage(this.activity.getResources().getString(R.string.reset_error_failure), e.e(), e.c());
            this.activity.showErrorMessage(message);
        }
    }

    @Override
    public void a(b_2<Void> call, Throwable th) {
        this.activity.hideProgress();
        // A transport failure has no response to format, so only the plain failure text is shown.
        String message = this.activity.getResources().getString(R.string.reset_error_failure);
        this.activity.showErrorMessage(message);
    }
}
