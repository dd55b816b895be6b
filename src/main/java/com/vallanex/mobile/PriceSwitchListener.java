package com.vallanex.mobile;

import android.view.View;
import android.widget.Switch;

/**
 * Passes the price switch's new checked state to the filter fragment.
 */
class PriceSwitchListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    PriceSwitchListener(SearchFilterFragment filters) {
        this.owner = filters;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be attached to a Switch; any other view throws
        // ClassCastException.
        Switch priceSwitch = (Switch) v;
        owner.setPriceEnabled(priceSwitch.isChecked());
    }
}
