// Stand-in for Google Maps' GoogleMap: it keeps the markers, camera, info-window adapter and
// listeners it is given, and draws nothing (so padding, style and my-location are not kept). The
// methods at the end do for tests what a touch on the drawn map would do.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        // A null position is kept here; the real addMarker throws IllegalArgumentException when no
        // position is set.
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    /** Returns false when the style is not a JSON array of rules. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * This does nothing here; the real GoogleMap throws SecurityException when the app lacks a
     * location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // For tests: what the drawn map would show or do on a touch.

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The point the camera was last sent to: the given point, or the middle of the given area. */
    public LatLng getCameraTarget() {
        if (camera == null) {
            return null;
        }
        return camera.bounds != null ? camera.bounds.getCenter() : camera.target;
    }

    public void clickMap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** The custom info window of a marker: the adapter's window, else its contents, else null. */
    public View showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null) {
            return null;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        return window != null ? window : infoWindowAdapter.getInfoContents(marker);
    }

    public void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
