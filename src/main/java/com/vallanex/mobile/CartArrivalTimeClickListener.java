/*
 * Opens the shopping cart activity's arrival-time picker on any click, passing on nothing about
 * the clicked view.
 */
package com.vallanex.mobile;

import android.view.View;

class CartArrivalTimeClickListener implements View.OnClickListener {
    final ActivityShoppingCart activity;

    CartArrivalTimeClickListener(ActivityShoppingCart activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showArrivalTimePicker();
    }
}
