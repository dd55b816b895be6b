package com.vallanex.mobile;

import android.view.View;

/**
 * Refreshes the services section when its switch is clicked.
 */
class FilterResetClickListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    FilterResetClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.refreshServices();
    }
}
