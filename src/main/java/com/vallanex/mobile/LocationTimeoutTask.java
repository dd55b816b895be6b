/*
 * Posted after network fixes; when it runs, it ends location updates through the listener's
 * stopUpdates.
 */
package com.vallanex.mobile;

class LocationTimeoutTask implements Runnable {
    final LocationUpdateListener owner;

    LocationTimeoutTask(LocationUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stopUpdates();
    }
}
