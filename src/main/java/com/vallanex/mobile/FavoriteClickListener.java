/*
 * Toggles the favorite state of the hotel bound to the row; the button's look changes only through
 * the holder's updateFavoriteButton.
 */
package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.api.FavoritesManager;

class FavoriteClickListener implements View.OnClickListener {
    final BookingEntriesAdapter.BookingViewHolder holder;

    FavoriteClickListener(BookingEntriesAdapter.BookingViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        FavoritesManager.getInstance().toggleFavorite(this.holder.hotelId);
    }
}
