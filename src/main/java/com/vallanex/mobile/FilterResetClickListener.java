package com.vallanex.mobile;

import android.view.View;

/**
 * Resets the filters when clicked.
 */
class FilterResetClickListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    FilterResetClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onResetClicked();
    }
}
