/*
 * Toggles the favorite state of the hotel in a result card, reading the holder's hotelId at click
 * time so the current card's hotel is used.
 */
package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.api.FavoritesManager;

class HotelCardFavoriteListener implements View.OnClickListener {

    final ResultsAdapter.HotelViewHolder holder;

    HotelCardFavoriteListener(ResultsAdapter.HotelViewHolder hotelViewHolder) {
        holder = hotelViewHolder;
    }

    @Override
    public void onClick(View view) {
        FavoritesManager.getInstance().toggleFavorite(holder.hotelId);
    }
}
