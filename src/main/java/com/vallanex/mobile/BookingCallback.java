/*
 * Handles the outcome of the booking request for ActivityShoppingCart. Every path hides the
 * progress indicator first. A successful, non-empty body goes to showBookingSuccessAndResult, and
 * every other case ends in showBookingError with a message built from string resources.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.model.Booking;

import retrofit2.Call;

class BookingCallback implements retrofit2.Callback<Booking> {
    BookingCallback(ActivityShoppingCart activityShoppingCart) {
        this.cart = activityShoppingCart;
    }

    @Override
    public void onResponse(Call<Booking> call, retrofit2.Response<Booking> response) {
        String message;
        this.cart.hideProgress();

        if (!response.isSuccessful()) {
            String baseMessage = this.cart.getResources().getString(R.string.reservation_error_start);
            // For an HTTP error, the base text is combined with the response's status message and
            // error body by ApiClient.buildErrorMessage.
            message = ApiClient.buildErrorMessage(baseMessage, response.message(), response.errorBody());
        } else {
            Booking booking = response.body();
            if (booking == null) {
                message = this.cart.getResources().getString(R.string.reservation_error_unknown);
            } else {
                this.cart.showBookingSuccessAndResult(booking);
                // Returning here skips the shared showBookingError call below, which both error
                // branches reach.
                return;
            }
        }

        this.cart.showBookingError(message);
    }

    @Override
    public void onFailure(Call<Booking> call, Throwable t) {
        this.cart.hideProgress();
        // Network or conversion failures show only the generic start text; the Throwable's details
        // are not included.
        String message = this.cart.getResources().getString(R.string.reservation_error_start);
        this.cart.showBookingError(message);
    }

    final ActivityShoppingCart cart;
}
