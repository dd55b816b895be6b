/*
 * Reacts to the first global layout of the fragment's view by setting mapReady and loading the
 * search location; later layout callbacks return early, so the load happens once per fragment.
 */
package com.vallanex.mobile;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    LayoutReadyListener(ResultsMapFragment resultsMapFragment) {
        this.fragment = resultsMapFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.mapReady) {
            return;
        }

        fragment.mapReady = true;
        fragment.loadSearchLocation();
    }

    final ResultsMapFragment fragment;
}
