package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.model.ReservationItem;

/**
 * Helper implementation of a click listener for a reservation item view.
 */
class ReservationItemClickListener implements View.OnClickListener {
    ReservationItemClickListener(ReservationItemAdapter adapter,
            ReservationItemAdapter.ReservationViewHolder holder) {
        owner = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemListener != null) {
            // The position is not checked; NO_POSITION would throw on the lookup.
            Integer pos = holder.getAdapterPosition();
            ReservationItem item = owner.items.get(pos);
            owner.itemListener.onItemInfoClicked(item, v);
        }
    }

    /**
     * Reference to the reservation item adapter.
     */
    final ReservationItemAdapter owner;

    /**
     * Reference to the host view holder.
     */
    final ReservationItemAdapter.ReservationViewHolder holder;
}
