/*
 * Forwards any tap on its view to the hotel details screen's toggleFavorite method, without
 * checking which view was tapped.
 */
package com.vallanex.mobile;

import android.view.View;

class HotelDetailsFavoriteClickListener implements View.OnClickListener {

    final ActivityHotelDetails details;


    HotelDetailsFavoriteClickListener(ActivityHotelDetails owner) {
        details = owner;
    }


    @Override
    public void onClick(View view) {
        details.toggleFavorite();
    }
}
