// Stand-in for the Places SDK's Place: the fields of a place that a request asked for (the others
// are null), and the names of those fields.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field {
        LAT_LNG,
        NAME
    }

    private final String name;
    private final LatLng latLng;

    /** Made by the PlacesClient stand-in. */
    public Place(String name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
