package com.vallanex.mobile;

import android.view.View;

/**
 * Opens the cart's card expiry dialog on every click.
 */
class CardExpiryClickListener implements View.OnClickListener {

    /**
     * Every click is handed to this cart screen.
     */
    final ActivityShoppingCart cart;

    CardExpiryClickListener(ActivityShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        cart.showExpiryDialog();
    }
}
