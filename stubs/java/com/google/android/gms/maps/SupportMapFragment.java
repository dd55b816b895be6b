// Stand-in for Google Maps' SupportMapFragment: a support Fragment holding one GoogleMap stand-in,
// handed to getMapAsync callbacks once the fragment is attached. It draws nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public SupportMapFragment() {
    }

    /**
     * Unlike the real fragment, which throws when called off the main thread, this has no thread
     * check; callbacks wait in the list until the fragment is attached.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (getActivity() != null) {
            handOutMap();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        handOutMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty frame stands in for the map view that the real fragment creates.
        return new FrameLayout(inflater.getContext());
    }

    private void handOutMap() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (OnMapReadyCallback callback : waiting) {
            mainHandler.post(() -> callback.onMapReady(map));
        }
        waiting.clear();
    }
}
