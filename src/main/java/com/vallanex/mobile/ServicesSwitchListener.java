package com.vallanex.mobile;

import android.view.View;

/**
 * Refreshes the services section when its switch is clicked.
 */
class ServicesSwitchListener implements View.OnClickListener {
    final SearchFilterFragment owner;

    ServicesSwitchListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The switch state is not read here; refreshServices is called on every click.
        owner.refreshServices();
    }
}
