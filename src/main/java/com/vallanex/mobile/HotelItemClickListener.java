package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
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
        // A card with no adapter position (during a layout change) ignores the tap.
        if (owner.listener != null && owner.getAdapterPosition() != RecyclerView.NO_POSITION) {
            owner.listener.onHotelClicked(owner.getAdapterPosition());
        }
    }
}
