/*
 * Opens hotel details when a marker's info window is tapped, using the Hotel stored as the
 * marker's tag; markers without a tag are ignored.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.Hotel;

class MarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    MarkerClickListener(ResultsMapFragment resultsMapFragment) {
        this.fragment = resultsMapFragment;
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        Hotel hotel = (Hotel) marker.getTag();
        if (hotel != null) {
            this.fragment.openHotelDetails(hotel);
        }
    }

    final ResultsMapFragment fragment;
}
