package com.vallanex.mobile;

import com.vallanex.mobile.model.ShoppingCart;

import f.b_2;

/**
 * Opens the shopping cart returned by the server; progress is hidden on every outcome.
 */
class ShoppingCartCallback3 implements f.d_2<ShoppingCart> {
    final ActivityHotelDetails activity;

    ShoppingCartCallback3(ActivityHotelDetails activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<ShoppingCart> call, f.E<ShoppingCart> response) {
        activity.hideProgress();
        if (response.d()) {
            ShoppingCart cart = response.a();
            if (cart != null)
                activity.openShoppingCart(cart);
        }
    }

    @Override
    public void a(b_2<ShoppingCart> call, Throwable t) {
        activity.hideProgress();
    }
}
