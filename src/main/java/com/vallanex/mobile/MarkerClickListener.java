package com.vallanex.mobile;

import com.vallanex.mobile.model.Hotel;

/**
 * Opens hotel details from a map marker click.
 */
class MarkerClickListener implements com.google.android.gms.maps.c_2.b_2 {
    MarkerClickListener(ResultsMapFragment resultsMapFragment) {
        this.fragment = resultsMapFragment;
    }

    @Override
    public void a(com.google.android.gms.maps.model.d_2 marker) {
        // Markers with no hotel attached do nothing.
        Hotel hotel = (Hotel) marker.a();
        if (hotel != null) {
            this.fragment.openHotelDetails(hotel);
        }
    }

    final ResultsMapFragment fragment;
}
