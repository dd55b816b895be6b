/*
 * Forwards every click on the attached view to the reservations screen's openAccess, whichever
 * view was clicked.
 */
package com.vallanex.mobile;

import android.view.View;

class ReservationsClickListener implements View.OnClickListener {

    final ActivityMyReservations reservations;

    ReservationsClickListener(ActivityMyReservations reservations) {
        this.reservations = reservations;
    }

    @Override
    public void onClick(View v) {
        this.reservations.openAccess();
    }
}
