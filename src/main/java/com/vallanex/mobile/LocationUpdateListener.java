/*
 * Receives location fixes for the search parameters screen, passes each one to the owner's
 * updateLocation and decides when to stop listening. A GPS fix stops updates at once. A network
 * fix keeps them running but posts a LocationTimeoutTask that ends them ten seconds later unless a
 * GPS fix comes first. Fixes from other providers are only passed on. stopUpdates is the one
 * shutdown path: it unregisters from the LocationManager, drops pending timeouts, cancels the
 * animator, restores the near-here button's drawable to full opacity and lowers the owner's
 * pending-request count.
 */
package com.vallanex.mobile;

import android.animation.AnimatorSet;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

class LocationUpdateListener implements LocationListener {
    final ActivitySearchParameters owner;

    final int timeoutMs;

    final LocationManager locationManager;

    final AnimatorSet animator;

    final Handler handler;

    LocationUpdateListener(ActivitySearchParameters owner, LocationManager locationManager, AnimatorSet animator) {
        this.owner = owner;
        this.locationManager = locationManager;
        this.animator = animator;
        this.timeoutMs = 10000;
        this.handler = new Handler();
    }

    final void stopUpdates() {
        locationManager.removeUpdates(this);
        handler.removeCallbacksAndMessages(null);
        animator.cancel();
        owner.nearHereButton.getDrawable().setAlpha(255);
        // The count never drops below zero.
        if (owner.pendingLocationRequests > 0) {
            owner.pendingLocationRequests--;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        owner.updateLocation(location);
        if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
            stopUpdates();
        } else if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
            // Each network fix schedules another timeout; the first to run, or a GPS fix, stops the
            // updates and cancels the rest.
            handler.postDelayed(new LocationTimeoutTask(this), timeoutMs);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
