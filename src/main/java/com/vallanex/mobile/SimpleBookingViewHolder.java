/*
 * Plain RecyclerView holder for a booking row that keeps a reference to its owning
 * BookingEntriesAdapter and binds nothing itself.
 */
package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SimpleBookingViewHolder extends RecyclerView.ViewHolder {
    final BookingEntriesAdapter adapter;

    SimpleBookingViewHolder(BookingEntriesAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
