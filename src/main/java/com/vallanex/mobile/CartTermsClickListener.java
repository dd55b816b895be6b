/*
 * Forwards clicks to the shopping cart activity so it opens the terms and conditions.
 */
package com.vallanex.mobile;

import android.view.View;

class CartTermsClickListener implements View.OnClickListener {
    final ActivityShoppingCart cart;

    CartTermsClickListener(ActivityShoppingCart activity) { cart = activity; }

    @Override
    public void onClick(View view) {
        cart.openTermsAndConditions();
    }
}
