package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.api.FavoritesManager;

/**
 * Toggles the favorite state of the cart's hotel.
 */
class HotelLinkClickListener implements View.OnClickListener {
    final ActivityShoppingCart activity;

    HotelLinkClickListener(ActivityShoppingCart activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FavoritesManager.getInstance().toggleFavorite(activity.cart.idHotel());
    }
}
