/*
 * Reports a click on a reservation row's add button to the quantity listener, doing nothing when
 * no listener was supplied.
 */
package com.vallanex.mobile;

import android.view.View;

class ReservationAddPackageClickListener implements View.OnClickListener {
    ReservationAddPackageClickListener(ReservationItemAdapter.ReservationViewHolder reservationViewHolder, ReservationItemAdapter.ReservationViewHolder.QuantityChangeListener quantityChangeListener) {
        this.holder = reservationViewHolder;
        this.listener = quantityChangeListener;
    }

    public void onClick(View view) {
        if (this.listener != null) {
            // The position is read at click time, so it can be RecyclerView.NO_POSITION while a
            // layout is pending.
            this.listener.onItemAdded(this.holder.getAdapterPosition());
        }
    }

    final ReservationItemAdapter.ReservationViewHolder holder;
    final ReservationItemAdapter.ReservationViewHolder.QuantityChangeListener listener;
}
