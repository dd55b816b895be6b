package com.vallanex.mobile;

import android.view.View;

/**
 * Clears the filters when clicked.
 */
class FilterClearClickListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    FilterClearClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onClearClicked();
    }
}
