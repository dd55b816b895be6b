package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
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
            // A row with no adapter position (during a layout change) ignores the tap.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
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
