package com.vallanex.mobile;

import android.view.View;
import android.widget.Switch;

/**
 * Passes the toggle switch's new checked state to the filters.
 */
class SwitchToggleListener implements View.OnClickListener {
    final SearchFilters owner;

    SwitchToggleListener(SearchFilters filters) {
        this.owner = filters;
    }

    @Override
    public void onClick(View v) {
        Switch toggleSwitch = (Switch) v;
        this.owner.setToggleEnabled(toggleSwitch.isChecked());
    }
}
