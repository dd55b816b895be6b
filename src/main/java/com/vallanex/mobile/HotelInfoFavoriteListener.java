/*
 * Click handler on the hotel detail screen that toggles the shown hotel's favorite state through
 * the shared FavoritesManager instance.
 */
package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.api.FavoritesManager;

class HotelInfoFavoriteListener implements View.OnClickListener {

    final HotelInfoFragment fragment;

    HotelInfoFavoriteListener(HotelInfoFragment hotelInfoFragment) {
        fragment = hotelInfoFragment;
    }

    @Override
    public void onClick(View view) {
        FavoritesManager.getInstance().toggleFavorite(fragment.hotelId);
    }
}
