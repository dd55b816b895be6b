package com.vallanex.mobile;

import com.vallanex.mobile.model.ShoppingCart;

import f.b_2;

class ShoppingCartCallback2 implements f.d_2<ShoppingCart> {

    final ActivityShoppingCart cart;


    ShoppingCartCallback2(ActivityShoppingCart owner) {
        cart = owner;
    }


    @Override
    public void a(b_2<ShoppingCart> call, f.E<ShoppingCart> response) {
        cart.hideProgress();

        // Unsuccessful responses only hide the progress indicator.
        if (response.d()) {
            ShoppingCart updatedCart = response.a();

            // The update is ignored once the screen has no cart, for example after it was cleared.
            if (cart.cart != null) {
                // Update the cart and refresh the screen
                cart.cart = updatedCart;
                cart.refreshScreen();
            }
        }
    }


    @Override
    public void a(b_2<ShoppingCart> call, Throwable t) {
        cart.hideProgress();
    }
}
