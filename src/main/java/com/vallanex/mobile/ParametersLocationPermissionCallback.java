/*
 * After the location permission prompt, requests a location only if permission was granted. The
 * near-here button's activated state is set to the result either way.
 */
package com.vallanex.mobile;

class ParametersLocationPermissionCallback implements ProgressActivity.PermissionCallback {
    final ActivitySearchParameters owner;

    ParametersLocationPermissionCallback(ActivitySearchParameters owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            owner.requestLocation();
        }
        owner.nearHereButton.setActivated(granted);
    }
}
