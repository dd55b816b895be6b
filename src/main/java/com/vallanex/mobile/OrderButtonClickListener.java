package com.vallanex.mobile;

import android.view.View;

/**
 * Helper implementation of a click listener for the sort order buttons.
 */
class OrderButtonClickListener implements View.OnClickListener {
    /**
     * Save a reference to the host fragment.
     */
    OrderButtonClickListener(SortFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Forwards every sort order button click to the fragment, which switches on the view id.
        fragment.onOrderButtonClick(v);
    }

    /**
     * Reference to the host fragment.
     */
    final SortFilterFragment fragment;
}
