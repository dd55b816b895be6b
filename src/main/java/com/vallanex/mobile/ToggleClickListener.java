/*
 * Opens or closes a reservation row on click: a hidden quantity group counts as collapsed, so the
 * click expands the row, and a visible group collapses it.
 */
package com.vallanex.mobile;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    ToggleClickListener(ReservationItemAdapter.ReservationViewHolder reservationViewHolder) {
        this.holder = reservationViewHolder;
    }

    public void onClick(View view) {
        this.holder.setExpanded(this.holder.quantityGroup.getVisibility() == View.GONE);
    }

    final ReservationItemAdapter.ReservationViewHolder holder;
}
