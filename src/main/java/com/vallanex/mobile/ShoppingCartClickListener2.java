package com.vallanex.mobile;

import android.view.View;

class ShoppingCartClickListener2 implements View.OnClickListener {
    final ActivityShoppingCart cart;

    ShoppingCartClickListener2(ActivityShoppingCart activity) { cart = activity; }

    @Override
    public void onClick(View view) {
        // The click opens the terms and conditions of the shopping cart activity.
        cart.openTermsAndConditions();
    }
}
