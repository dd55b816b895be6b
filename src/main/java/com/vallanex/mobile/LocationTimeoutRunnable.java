package com.vallanex.mobile;

/**
 * Ends location updates after the wait following a network fix.
 */
class LocationTimeoutRunnable implements Runnable {
    final LocationUpdateListener2 owner;

    LocationTimeoutRunnable(LocationUpdateListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stopUpdates();
    }
}
