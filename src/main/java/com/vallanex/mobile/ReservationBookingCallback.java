package com.vallanex.mobile;

import com.vallanex.mobile.api.ApiClient;
import com.vallanex.mobile.model.Booking;

import f.b_2;

class ReservationBookingCallback implements f.d_2<Booking> {
    final ActivityReservation reservation;

    ReservationBookingCallback(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    @Override
    public void a(b_2<Booking> call, f.E<Booking> response) {
        // Progress is hidden before any result or error is handled on both paths.
        reservation.hideProgress();
        if (response.d()) {
            reservation.booking = response.a();
            // A successful response with no body shows neither details nor an error.
            if (reservation.booking != null) {
                reservation.showDetails();
            }
        } else {
            // The error text joins the reservation start message with the response code and body
            // from the server.
            String error = ApiClient.buildErrorMessage(reservation.getResources().getString(R.string.reservation_error_start), response.e(), response.c());
            reservation.showErrorDialog(error);
        }
    }

    @Override
    public void a(b_2<Booking> call, Throwable t) {
        reservation.hideProgress();
        // Network failures use the general search error message.
        reservation.showErrorDialog(reservation.getResources().getString(R.string.search_error_message));
    }
}
