/*
 * On each click, toggles whether the cart's hotel is a favorite through the shared
 * FavoritesManager, reading the hotel id at click time.
 */
package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.api.FavoritesManager;

class CartFavoriteClickListener implements View.OnClickListener {
    final ActivityShoppingCart activity;

    CartFavoriteClickListener(ActivityShoppingCart activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FavoritesManager.getInstance().toggleFavorite(activity.cart.idHotel());
    }
}
