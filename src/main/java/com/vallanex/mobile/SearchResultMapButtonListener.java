package com.vallanex.mobile;

import android.view.View;

/**
 * The map button opens the filters rather than the map.
 */
class SearchResultMapButtonListener implements View.OnClickListener {

    final ActivitySearchResult activity;

    SearchResultMapButtonListener(ActivitySearchResult result) {
        activity = result;
    }

    @Override
    public void onClick(View v) {
        activity.openFilters();
    }
}
