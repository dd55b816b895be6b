package com.vallanex.mobile;

import android.view.View;

/**
 * The near-here button first goes through the location permission check.
 */
class SearchParamsNearHereListener implements View.OnClickListener {
    final ActivitySearchParameters activity;

    SearchParamsNearHereListener(ActivitySearchParameters activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every tap goes through the permission check first; the clicked view is unused.
        this.activity.checkLocationPermission();
    }
}
