package com.vallanex.mobile;

import android.view.View;
import android.widget.Switch;

/**
 * Passes the extra switch's new checked state to the filters.
 */
class ExtraSwitchListener implements View.OnClickListener {
    final SearchFilters owner;

    ExtraSwitchListener(SearchFilters filters) {
        this.owner = filters;
    }

    @Override
    public void onClick(View v) {
        Switch extraSwitch = (Switch) v;
        owner.setExtraEnabled(extraSwitch.isChecked());
    }
}
