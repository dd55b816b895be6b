package com.vallanex.mobile;

import android.view.View;

/**
 * Helper implementation of a click listener for the "Where" page.
 */
class WhereClickListener implements View.OnClickListener {
    /**
     * Save a reference to the hosting activity.
     */
    WhereClickListener(ActivityWhere activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click opens the country picker, whatever view was tapped.
        owner.showCountryPicker();
    }

    /**
     * Reference to the hosting activity.
     */
    final ActivityWhere owner;
}
