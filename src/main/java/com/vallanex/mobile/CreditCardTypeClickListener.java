package com.vallanex.mobile;

import android.view.View;

/**
 * Opens the card type selector of the cart screen.
 */
class CreditCardTypeClickListener implements View.OnClickListener {
    final ActivityShoppingCart cart;

    CreditCardTypeClickListener(ActivityShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        // Each tap hands over to the cart screen.
        cart.showCreditCardDialog();
    }
}
