/*
 * Each click calls the owner fragment's showCheckInPicker, whichever view was clicked.
 */
package com.vallanex.mobile;

import android.view.View;

/**
 * Opens the check-in time picker when clicked.
 */
class CheckInClickListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    CheckInClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showCheckInPicker();
    }
}
