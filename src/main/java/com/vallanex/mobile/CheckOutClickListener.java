/*
 * Each click calls the owner fragment's showCheckOutPicker, whichever view was clicked.
 */
package com.vallanex.mobile;

import android.view.View;

/**
 * Opens the check-out time picker when clicked.
 */
class CheckOutClickListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    CheckOutClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showCheckOutPicker();
    }
}
