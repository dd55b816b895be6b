package com.vallanex.mobile;

import com.google.android.gms.maps.model.LatLng;

/**
 * Any tap on the map opens the full map.
 */
class MapClickListener implements com.google.android.gms.maps.c_2.c_3 {
    final ActivityHotelDetails activity;

    MapClickListener(ActivityHotelDetails activity) {
        this.activity = activity;
    }

    @Override
    public void a(LatLng latLng) {
        activity.openMap();
    }
}
