/*
 * Opens the hotel details activity's map view on any tap on the embedded map, ignoring the tapped
 * coordinates.
 */
package com.vallanex.mobile;

import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
    final ActivityHotelDetails activity;

    MapClickListener(ActivityHotelDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.openMap();
    }
}
