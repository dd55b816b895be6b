package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A tap on a row's information label passes the package and the label to the adapter's listener.
 */
class HotelPackageViewClickListener implements View.OnClickListener {
    final HotelPackageAdapter adapter;
    final HotelPackageAdapter.PackageViewHolder holder;

    HotelPackageViewClickListener(HotelPackageAdapter adapter, HotelPackageAdapter.PackageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A row with no adapter position (during a layout change) ignores the tap.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The position is read at tap time, and the tapped label itself goes to the listener
        // together with the package at that position.
        adapter.listener.onPackageButtonClicked(adapter.packages.get(holder.getAdapterPosition()), view);
    }
}
