/*
 * Click handler for a hotel card's button that toggles the expanded state of the card's view
 * holder.
 */
package com.vallanex.mobile;

import android.view.View;

class HotelCardButtonListener implements View.OnClickListener {

    final ResultsAdapter.HotelViewHolder holder;

    HotelCardButtonListener(ResultsAdapter.HotelViewHolder hotelViewHolder) {
        holder = hotelViewHolder;
    }

    @Override
    public void onClick(View view) {
        holder.toggleExpanded();
    }
}
