/*
 * Casts the clicked view to Switch and passes its checked state to setDistanceEnabled, so it must
 * be attached to a Switch.
 */
package com.vallanex.mobile;

import android.view.View;
import android.widget.Switch;

class DistanceSwitchListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    DistanceSwitchListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.setDistanceEnabled(((Switch) view).isChecked());
    }
}
