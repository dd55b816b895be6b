/*
 * Passes row events from the results list to ResultsAdapter. Expand state is stored in the
 * adapter's expanded array, indexed by position. Hotel and package events go to the adapter's
 * outer listener and are dropped while it is null.
 */
package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.model.HotelPackage;

class SearchResultsListenerImpl implements ResultsAdapter.HotelViewHolder.HotelItemListener {
    final ResultsAdapter owner;
    SearchResultsListenerImpl(ResultsAdapter resultsAdapter) {
        owner = resultsAdapter;
    }

    @Override
    public void onExpandChanged(boolean expanded, int position) {
        owner.expanded[position] = expanded;
    }

    @Override
    public void onHotelClicked(int hotelIndex) {
        if (owner.listener != null) {
            // The index is turned into the hotel object through the adapter's hotels list before
            // it is passed on.
            owner.listener.onHotelSelected(owner.hotels.get(hotelIndex));
        }
    }

    @Override
    public void onPackageSelected(HotelPackage pkg) {
        if (owner.listener != null) {
            owner.listener.onPackageSelected(pkg);
        }
    }

    @Override
    public void onPackageButtonClicked(HotelPackage pkg, View view) {
        if (owner.listener != null) {
            owner.listener.onPackageButtonClicked(pkg, view);
        }
    }
}
