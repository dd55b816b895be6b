/*
 * As a Runnable that can be posted, smoothly scrolls the reservation screen's content back to the
 * top.
 */
package com.vallanex.mobile;

class ReservationScrollRunnable implements Runnable {
    final ActivityReservation reservation;

    ReservationScrollRunnable(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    @Override
    public void run() {
        reservation.contentScroll.smoothScrollTo(0 ,0);
    }
}
