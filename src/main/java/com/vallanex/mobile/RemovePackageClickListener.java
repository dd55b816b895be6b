/*
 * Reports a click on a reservation row's remove button to the quantity listener, doing nothing
 * when no listener was supplied.
 */
package com.vallanex.mobile;

import android.view.View;

class RemovePackageClickListener implements View.OnClickListener {
    RemovePackageClickListener(ReservationItemAdapter.ReservationViewHolder reservationViewHolder, ReservationItemAdapter.ReservationViewHolder.QuantityChangeListener qListener) {
        this.holder = reservationViewHolder;
        this.listener = qListener;
    }

    public void onClick(View view) {
        if (this.listener != null) {
            // The position is read at click time, so it reflects moves since binding and can be
            // RecyclerView.NO_POSITION while a layout is pending.
            this.listener.onItemRemoved(this.holder.getAdapterPosition());
        }
    }

    final ReservationItemAdapter.ReservationViewHolder holder;
    final ReservationItemAdapter.ReservationViewHolder.QuantityChangeListener listener;
}
