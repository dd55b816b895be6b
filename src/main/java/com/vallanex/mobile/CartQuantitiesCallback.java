/*
 * Handles the reply to a cart request made by the shopping cart screen: the progress indicator is
 * always hidden first, and a successful reply replaces the screen's cart and redraws it.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.ShoppingCart;

import retrofit2.Call;

class CartQuantitiesCallback implements retrofit2.Callback<ShoppingCart> {

    final ActivityShoppingCart cart;


    CartQuantitiesCallback(ActivityShoppingCart owner) {
        cart = owner;
    }


    @Override
    public void onResponse(Call<ShoppingCart> call, retrofit2.Response<ShoppingCart> response) {
        cart.hideProgress();

        if (response.isSuccessful()) {
            ShoppingCart updatedCart = response.body();

            // The reply is applied only while the screen already holds a cart; with no current
            // cart the returned body is ignored.
            if (cart.cart != null) {
                // Update the cart and refresh the screen
                cart.cart = updatedCart;
                cart.refreshScreen();
            }
        }
    }


    @Override
    public void onFailure(Call<ShoppingCart> call, Throwable t) {
        cart.hideProgress();
    }
}
