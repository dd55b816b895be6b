package com.vallanex.mobile;

import android.view.View;

/**
 * Helper implementation of the listener for shopping cart pay button click event.
 */
class CartPayClickListener implements View.OnClickListener {
    /**
     * Save a reference of the activity.
     */
    CartPayClickListener(ActivityShoppingCart owner) {
        this.owner = owner;
    }

    /**
     * Each tap calls onPayClicked again. This listener keeps no state between clicks.
     */
    @Override
    public void onClick(View v) {
        // The payment logic stays in the activity.
        owner.onPayClicked();
    }

    /**
     * Reference to the host activity.
     */
    final ActivityShoppingCart owner;
}
