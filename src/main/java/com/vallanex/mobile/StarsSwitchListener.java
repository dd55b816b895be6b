package com.vallanex.mobile;

import android.view.View;
import android.widget.Switch;

/**
 * Passes the stars switch's new checked state to the filter fragment.
 */
class StarsSwitchListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    StarsSwitchListener(SearchFilterFragment filters) {
        this.owner = filters;
    }

    @Override
    public void onClick(View v) {
        // Attach this only to a Switch; any other view fails the cast.
        Switch toggleSwitch = (Switch) v;
        // Already the new state, since a Switch toggles before its click listener runs.
        this.owner.setStarsEnabled(toggleSwitch.isChecked());
    }
}
