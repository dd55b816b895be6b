/*
 * Hides the activity's progress display when the cart request ends, whether it succeeded or
 * failed, and opens the shopping cart only when a successful response carries a cart.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.ShoppingCart;

import retrofit2.Call;

class HotelDetailsCartCallback implements retrofit2.Callback<ShoppingCart> {
    final ActivityHotelDetails activity;

    HotelDetailsCartCallback(ActivityHotelDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ShoppingCart> call, retrofit2.Response<ShoppingCart> response) {
        activity.hideProgress();
        if (response.isSuccessful()) {
            ShoppingCart cart = response.body();
            if (cart != null)
                activity.openShoppingCart(cart);
        }
    }

    @Override
    public void onFailure(Call<ShoppingCart> call, Throwable t) {
        activity.hideProgress();
    }
}
