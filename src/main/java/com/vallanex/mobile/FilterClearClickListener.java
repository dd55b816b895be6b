package com.vallanex.mobile;

import android.view.View;

/**
 * Opens the check-out time picker when clicked.
 */
class FilterClearClickListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    FilterClearClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showCheckOutPicker();
    }
}
