package com.vallanex.mobile;

import android.view.View;
import android.widget.CheckBox;

/**
 * Stores the rating checkbox state in the booking data on each click.
 */
class CartRatingListener implements View.OnClickListener {
    final ActivityShoppingCart owner;

    CartRatingListener(ActivityShoppingCart owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The state is read after the CheckBox has toggled it, so it is the new value.
        owner.bookingData.allowRating = ((CheckBox) v).isChecked();
    }
}
