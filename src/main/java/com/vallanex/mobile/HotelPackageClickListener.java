package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A tap on a package row passes the row's package to the adapter's listener.
 */
class HotelPackageClickListener implements View.OnClickListener {
    final HotelPackageAdapter adapter;
    final HotelPackageAdapter.PackageViewHolder holder;

    HotelPackageClickListener(HotelPackageAdapter adapter, HotelPackageAdapter.PackageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A row with no adapter position (during a layout change) ignores the tap.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The position is read again at tap time, so the package matches the row's current place
        // in the list, not where it was bound.
        adapter.listener.onPackageSelected(adapter.packages.get(holder.getAdapterPosition()));
    }
}
