package com.vallanex.mobile;

import android.view.View;
import android.widget.Switch;

/**
 * Helper implementation of a click listener for the column switches.
 */
class SwitchClickListener implements View.OnClickListener {
    /**
     * Save a reference to the host fragment.
     */
    SwitchClickListener(SortFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes this listener is attached only to Switch views.
        fragment.onSwitchClick((Switch)v);
    }

    /**
     * Reference to the host fragment.
     */
    final SortFilterFragment fragment;
}
