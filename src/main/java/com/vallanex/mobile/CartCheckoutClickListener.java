package com.vallanex.mobile;

import android.view.View;

/**
 * Opens the arrival time picker from the cart screen.
 */
class CartCheckoutClickListener implements View.OnClickListener {
    final ActivityShoppingCart activity;

    CartCheckoutClickListener(ActivityShoppingCart activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showArrivalTimePicker();
    }
}
