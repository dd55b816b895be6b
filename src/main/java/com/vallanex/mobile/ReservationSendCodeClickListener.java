/*
 * Sends a tap on the send-code control to the reservation screen's confirmCode method.
 */
package com.vallanex.mobile;

import android.view.View;

class ReservationSendCodeClickListener implements View.OnClickListener {
    final ActivityReservation reservation;

    ReservationSendCodeClickListener(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    @Override
    public void onClick(View view) {
        reservation.confirmCode();
    }
}
