package com.vallanex.mobile;

import com.vallanex.mobile.api.ApiClient;
import com.vallanex.mobile.model.Booking;

import f.b_2;

/**
 * Handles the booking response and shows success or an error message.
 */
class BookingCallback implements f.d_2<Booking> {
    BookingCallback(ActivityShoppingCart activityShoppingCart) {
        this.cart = activityShoppingCart;
    }

    @Override
    public void a(b_2<Booking> call, f.E<Booking> response) {
        String message;
        // Progress is hidden first so every outcome ends it.
        this.cart.hideProgress();

        if (!response.d()) {
            String baseMessage = this.cart.getResources().getString(R.string.reservation_error_start);
            // Failed responses build their message from the base text plus the response's error
            // data.
            message = ApiClient.buildErrorMessage(baseMessage, response.e(), response.c());
        } else {
            Booking booking = response.a();
            // A successful response with no body is reported as an unknown error.
            if (booking == null) {
                message = this.cart.getResources().getString(R.string.reservation_error_unknown);
            } else {
                this.cart.showBookingSuccessAndResult(booking);
                return;
            }
        }

        this.cart.showBookingError(message);
    }

    @Override
    public void a(b_2<Booking> call, Throwable t) {
        // Network failures show only the generic start text, with no detail.
        this.cart.hideProgress();
        String message = this.cart.getResources().getString(R.string.reservation_error_start);
        this.cart.showBookingError(message);
    }

    final ActivityShoppingCart cart;
}
