/*
 * Passes the map-ready notification from the Maps library straight on to the hotel details
 * screen's own onMapReady, handing over the same GoogleMap.
 */
package com.vallanex.mobile;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class HotelDetailsMapCallback implements OnMapReadyCallback {

    final ActivityHotelDetails details;


    HotelDetailsMapCallback(ActivityHotelDetails owner) {
        details = owner;
    }


    @Override
    public void onMapReady(GoogleMap map) {
        details.onMapReady(map);
    }
}
