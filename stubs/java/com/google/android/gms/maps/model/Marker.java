// Stand-in for Google Maps' Marker: a marker on a GoogleMap stand-in, with its tag; remove() takes
// it off the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final List<Marker> onMap;
    private Object tag;

    /** Made by GoogleMap.addMarker; onMap is the map's list of markers. */
    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.position = options.position;
        this.title = options.title;
        this.onMap = onMap;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        onMap.remove(this);
    }
}
