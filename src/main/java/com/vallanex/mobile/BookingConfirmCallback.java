/*
 * Handles the server's reply to a booking request for an ActivityReservation. Both outcomes first
 * hide the progress indicator. A successful reply stores the returned Booking on the reservation
 * and shows its details. An error reply or a network failure shows an error dialog instead.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.model.Booking;

import retrofit2.Call;

class BookingConfirmCallback implements retrofit2.Callback<Booking> {
    final ActivityReservation reservation;

    BookingConfirmCallback(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    @Override
    public void onResponse(Call<Booking> call, retrofit2.Response<Booking> response) {
        reservation.hideProgress();
        if (response.isSuccessful()) {
            // The body may be null even on success; the booking field is then overwritten with
            // null and no details are shown.
            reservation.booking = response.body();
            if (reservation.booking != null) {
                reservation.showDetails();
            }
        } else {
            // The message joins a localized prefix, the HTTP status message and the raw error
            // body.
            String error = ApiClient.buildErrorMessage(reservation.getResources().getString(R.string.reservation_error_start), response.message(), response.errorBody());
            reservation.showErrorDialog(error);
        }
    }

    @Override
    public void onFailure(Call<Booking> call, Throwable t) {
        reservation.hideProgress();
        // The Throwable is not inspected, so every transport failure gets the same generic
        // message.
        reservation.showErrorDialog(reservation.getResources().getString(R.string.search_error_message));
    }
}
