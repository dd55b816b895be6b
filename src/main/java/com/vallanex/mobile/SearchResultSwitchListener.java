/*
 * Passes the switch's checked state to the search results activity as the only-bookable setting
 * each time the switch is clicked.
 */
package com.vallanex.mobile;

import android.view.View;
import android.widget.Switch;

class SearchResultSwitchListener implements View.OnClickListener {

    final ActivitySearchResult activity;

    SearchResultSwitchListener(ActivitySearchResult activitySearchResult) {
        activity = activitySearchResult;
    }

    @Override
    public void onClick(View v) {
        activity.setOnlyBookable(((Switch) v).isChecked());
    }
}
