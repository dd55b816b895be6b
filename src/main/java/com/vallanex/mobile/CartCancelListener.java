/*
 * When the dialog it is attached to is cancelled, clears both the stored estimated arrival time
 * and its displayed text, so the booking data and the screen agree.
 */
package com.vallanex.mobile;

import android.content.DialogInterface;

class CartCancelListener implements DialogInterface.OnCancelListener {
    CartCancelListener(ActivityShoppingCart activityShoppingCart) {
        this.cart = activityShoppingCart;
    }

    public void onCancel(DialogInterface dialogInterface) {
        this.cart.bookingData.estimatedArrivalTime = null;
        this.cart.arrivalTimeText.setText(null);
    }

    final ActivityShoppingCart cart;
}
