package com.vallanex.mobile;

import android.view.View;

/**
 * Reports the card's current adapter position, not the one it was bound with, and does nothing
 * without a listener.
 */
class HotelItemClickListener implements View.OnClickListener {
    final ResultsAdapter.HotelViewHolder owner;

    HotelItemClickListener(ResultsAdapter.HotelViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onHotelClicked(owner.getAdapterPosition());
        }
    }
}
