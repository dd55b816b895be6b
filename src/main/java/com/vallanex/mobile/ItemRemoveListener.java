package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.api.FavoritesManager;

/**
 * Removes the favorite with the holder's stored hotel id from the shared favorites singleton.
 */
class ItemRemoveListener implements View.OnClickListener {

    final HotelFavoritesAdapter.FavoriteViewHolder holder;

    ItemRemoveListener(HotelFavoritesAdapter.FavoriteViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FavoritesManager.getInstance().remove(this.holder.hotelId);
    }
}
