package com.vallanex.mobile;

import android.view.View;

/**
 * The filters button of the results screen opens the filters.
 */
class SearchResultFiltersButtonListener implements View.OnClickListener {

    final ActivitySearchResult activity;

    SearchResultFiltersButtonListener(ActivitySearchResult result) {
        activity = result;
    }

    @Override
    public void onClick(View v) {
        // Opens the filters on every click; the clicked view is not used.
        activity.openFilters();
    }
}
