package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.model.HotelPackage;

/**
 * Routes row events from the results list to the adapter's listener, if one is set.
 */
class SearchResultsListenerImpl implements ResultsAdapter.HotelViewHolder.HotelItemListener {
    final ResultsAdapter owner;
    SearchResultsListenerImpl(ResultsAdapter resultsAdapter) {
        owner = resultsAdapter;
    }

    @Override
    public void onExpandedChanged(boolean expanded, int position) {
        // Records expansion per position so the state survives row recycling; the position must be
        // within the expanded array.
        owner.expanded[position] = expanded;
    }

    @Override
    public void onHotelClick(int hotelIndex) {
        if (owner.listener != null) {
            // The hotel index is resolved against the adapter's current hotel list.
            owner.listener.onHotelSelected(owner.hotels.get(hotelIndex));
        }
    }

    @Override
    public void onPackageClick(HotelPackage pkg) {
        if (owner.listener != null) {
            owner.listener.onPackageSelected(pkg);
        }
    }

    @Override
    public void onPackageViewClick(HotelPackage pkg, View view) {
        if (owner.listener != null) {
            owner.listener.onPackageViewSelected(pkg, view);
        }
    }
}
