/*
 * Sends a tap on the cancel control to the reservation screen's confirmCancel method.
 */
package com.vallanex.mobile;

import android.view.View;

class ReservationCancelClickListener implements View.OnClickListener {
    final ActivityReservation reservation;

    ReservationCancelClickListener(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    @Override
    public void onClick(View view) {
        reservation.confirmCancel();
    }
}
