/*
 * Reports a click on a favorites row to an optional position listener, passing the holder's
 * current adapter position.
 */
package com.vallanex.mobile;

import android.view.View;

class ResultClickListener implements View.OnClickListener {

    final HotelFavoritesAdapter.FavoriteViewHolder holder;
    final HotelFavoritesAdapter.FavoriteViewHolder.FavoritePositionListener listener;

    ResultClickListener(HotelFavoritesAdapter.FavoriteViewHolder holder, HotelFavoritesAdapter.FavoriteViewHolder.FavoritePositionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // During removal or rebinding this can be RecyclerView.NO_POSITION (-1); it is passed
            // on as is.
            listener.onPositionClick(holder.getAdapterPosition());
        }
    }
}
