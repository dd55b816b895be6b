package com.vallanex.mobile;

import android.view.View;

/**
 * Sends taps on the secondary reservation button to the cancel confirmation step.
 */
class ReservationSecondaryClickListener implements View.OnClickListener {
    final ActivityReservation reservation;

    ReservationSecondaryClickListener(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not used.
        reservation.confirmCancel();
    }
}
