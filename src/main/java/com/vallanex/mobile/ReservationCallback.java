package com.vallanex.mobile;

import com.vallanex.mobile.api.ApiClient;
import com.vallanex.mobile.model.Booking;

import f.b_2;

/**
 * Handles the booking request for the reservation screen. The progress indicator is hidden on
 * every outcome.
 */
class ReservationCallback implements f.d_2<Booking> {
   final ActivityReservation activity;

   ReservationCallback(ActivityReservation reservation) {
      this.activity = reservation;
   }

   @Override
   public void a(b_2<Booking> call, Throwable error) {
      this.activity.hideProgress();
      String message = this.activity.getResources().getString(R.string.reservation_error_start);
      // A transport failure shows only the generic start-error text, with no server detail.
      ActivityReservation.access$2900(this.activity, message);
   }

   @Override
   public void a(b_2<Booking> call, f.E<Booking> response) {
      this.activity.hideProgress();
      String message;
      if(response.d()) {
         this.activity.booking = response.a();
         // A successful response with an empty body leaves the details hidden and shows no error.
         if(this.activity.booking != null) {
            this.activity.showDetails();
         }
      } else {
         message = this.activity.getResources().getString(R.string.reservation_error_start);
         // Adds the response's error data to the generic message before showing it.
         message = ApiClient.formatError(message, response.e(), response.c());
         ActivityReservation.access$2900(this.activity, message);
      }

   }
}
