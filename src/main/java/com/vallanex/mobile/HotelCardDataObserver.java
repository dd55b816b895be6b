/*
 * Data set observer that refreshes a hotel card's thumbnails each time the observed data reports a
 * change.
 */
package com.vallanex.mobile;

import android.database.DataSetObserver;

class HotelCardDataObserver extends DataSetObserver {

    final ResultsAdapter.HotelViewHolder holder;

    HotelCardDataObserver(ResultsAdapter.HotelViewHolder hotelViewHolder) {
        holder = hotelViewHolder;
    }

    @Override
    public void onChanged() {
        super.onChanged();

        holder.updateThumbnails();
    }
}
