package com.vallanex.mobile;

import android.view.View;

/**
 * The search button first goes through the location permission check.
 */
class SearchParamsSearchListener implements View.OnClickListener {
    final ActivitySearchParameters activity;

    SearchParamsSearchListener(ActivitySearchParameters activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.checkLocationPermission();
    }
}
