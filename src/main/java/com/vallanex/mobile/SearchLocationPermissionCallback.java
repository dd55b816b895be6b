/*
 * After the location permission prompt, starts a location request only if granted and sets the
 * near-here button's activated state to match.
 */
package com.vallanex.mobile;

class SearchLocationPermissionCallback implements ProgressActivity.PermissionCallback {
    final FragmentSearch owner;

    SearchLocationPermissionCallback(FragmentSearch owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted)
            owner.requestLocation();

        owner.nearHereButton.setActivated(granted);
    }
}
