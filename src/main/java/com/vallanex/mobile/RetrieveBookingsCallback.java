/*
 * Reports the outcome of the booking retrieval request to ActivityRetrieveBookings: a successful
 * status shows success, and anything else shows an error message.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.api2.ApiClient;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the retrieve request result. Progress is hidden first in both callbacks, so the spinner
 * never outlives the request.
 */
class RetrieveBookingsCallback implements Callback<Void> {
    final ActivityRetrieveBookings activity;

    RetrieveBookingsCallback(ActivityRetrieveBookings activityRetrieveBookings) {
        this.activity = activityRetrieveBookings;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        this.activity.hideProgress();
        // The body is Void, so the HTTP status alone decides success.
        if (response.isSuccessful()) {
            this.activity.showRetrieveSuccess();
        } else {
            // The base text, the HTTP status message and the error body are combined by
            // ApiClient.buildErrorMessage.
            String message = ApiClient.buildErrorMessage(this.activity.getResources().getString(R.string.reset_error_failure), response.message(), response.errorBody());
            this.activity.showErrorMessage(message);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        this.activity.hideProgress();
        // Network or conversion failures use the base text alone, with nothing from the Throwable.
        String message = this.activity.getResources().getString(R.string.reset_error_failure);
        this.activity.showErrorMessage(message);
    }
}
