// Stand-in for Google Maps' CameraUpdate: where the camera is to go, either a point or an area (the
// zoom level and padding are not kept: nothing is drawn).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final LatLngBounds bounds;

    CameraUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }
}
