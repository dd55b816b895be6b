package com.vallanex.mobile;

import android.view.View;

/**
 * A no operation implementation of the click listener.
 */
class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener(ActivityWhere owner) {
        this.owner = owner;
    }

    /**
     * Consumes clicks so they do nothing.
     */
    @Override
    public void onClick(View v) {
        // Do nothing.
    }

    /**
     * Reference to the hosting activity.
     */
    final ActivityWhere owner;
}
