/*
 * Ends location updates when the delayed timeout queued after a network fix runs.
 */
package com.vallanex.mobile;

class LocationTimeoutRunnable implements Runnable {
    final FragmentSearchLocationListener owner;

    LocationTimeoutRunnable(FragmentSearchLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stopUpdates();
    }
}
