package com.vallanex.mobile;

import android.view.View;

/**
 * Applies the filters when clicked.
 */
class FilterApplyClickListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    FilterApplyClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onApplyClicked();
    }
}
