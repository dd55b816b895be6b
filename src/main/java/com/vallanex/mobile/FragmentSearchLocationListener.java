/*
 * Receives location fixes for the search fragment and decides when to stop listening. Each fix
 * goes to the owner's handleLocation; a GPS fix stops updates at once, while a network fix queues
 * a LocationTimeoutRunnable that stops them after 10000 ms. stopUpdates undoes a request's setup:
 * it removes location updates and queued timeouts, cancels the animation, restores the button icon
 * to full opacity and takes one off the owner's pending request count.
 */
package com.vallanex.mobile;

import android.animation.AnimatorSet;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

class FragmentSearchLocationListener implements LocationListener {
    final FragmentSearch owner;
    final LocationManager locationManager;
    final AnimatorSet animator;
    final Handler handler;
    final int timeout;

    final void stopUpdates() {
        locationManager.removeUpdates(this);
        // A null token removes every queued callback on this handler, so all pending timeouts go
        // at once.
        handler.removeCallbacksAndMessages(null);
        animator.cancel();
        owner.nearHereButton.getDrawable().setAlpha(255);
        // Guarded so the count does not drop below zero if stopUpdates runs more than once.
        if (owner.pendingLocationRequests > 0)
            owner.pendingLocationRequests--;
    }

    @Override
    public void onLocationChanged(Location location) {
        owner.handleLocation(location);
        if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
            stopUpdates();
            return;
        }
        // a network fix may be refined by GPS, so keep listening for a while
        if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER))
            handler.postDelayed(new LocationTimeoutRunnable(this), timeout);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    FragmentSearchLocationListener(FragmentSearch owner, LocationManager locationManager, AnimatorSet animator) {
        this.owner = owner;
        this.locationManager = locationManager;
        this.animator = animator;
        timeout = 10000;
        handler = new Handler();
    }
}
