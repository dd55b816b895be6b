/*
 * Forwards each click on the view it is attached to to ActivityFilters.applyFilters.
 */
package com.vallanex.mobile;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    FilterClickListener(ActivityFilters activityFilters) {
        this.filters = activityFilters;
    }

    public void onClick(View view) {
        this.filters.applyFilters();
    }

    final ActivityFilters filters;
}
