/*
 * Styles a ready map from a raw style resource and, when a location was given, drops a marker
 * titled with the given title there and animates the camera onto it.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.Location;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

class HotelMapCallback implements OnMapReadyCallback {

    final ActivityHotelMap activity;
    final Location location;
    final String title;

    HotelMapCallback(ActivityHotelMap activity, Location location, String title) {
        this.activity = activity;
        this.location = location;
        this.title = title;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Styling runs first and regardless of location, so a map with no location still gets the
        // custom style.
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.activity.getBaseContext(), R.raw.map_style_json));

        // With a null location no marker is added and the camera stays where the map put it.
        if (location != null) {
            LatLng coords = new LatLng(location.latitude(), this.location.longitude());
            MarkerOptions marker = new MarkerOptions();
            marker.position(coords);
            marker.title(title);
            googleMap.addMarker(marker);
            // animateCamera moves the view smoothly to the marker instead of jumping there, ending
            // at zoom level 16.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coords, 16F));
        }
    }
}
