/*
 * Retrofit callback that reports a booking request's outcome to ActivityReservation, always hiding
 * its progress indicator first. A successful response replaces the activity's booking and
 * refreshes the details. A network failure or non-2xx response shows an error dialog built on the
 * reservation_error_start text.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.model.Booking;

import retrofit2.Call;

class BookingCancelCallback implements retrofit2.Callback<Booking> {
   final ActivityReservation activity;

   BookingCancelCallback(ActivityReservation reservation) {
      this.activity = reservation;
   }

   @Override
   public void onFailure(Call<Booking> call, Throwable error) {
      this.activity.hideProgress();
      String message = this.activity.getResources().getString(R.string.reservation_error_start);
      this.activity.showErrorDialog(message);
   }

   @Override
   public void onResponse(Call<Booking> call, retrofit2.Response<Booking> response) {
      this.activity.hideProgress();
      String message;
      if(response.isSuccessful()) {
         // A successful response with an empty body still sets booking to null, but the details
         // are only redrawn when a body arrived.
         this.activity.booking = response.body();
         if(this.activity.booking != null) {
            this.activity.showDetails();
         }
      } else {
         message = this.activity.getResources().getString(R.string.reservation_error_start);
         // ApiClient.buildErrorMessage adds the HTTP status message and the error body to the base
         // text.
         message = ApiClient.buildErrorMessage(message, response.message(), response.errorBody());
         this.activity.showErrorDialog(message);
      }

   }
}
