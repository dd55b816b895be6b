package com.vallanex.mobile;

import android.view.View;

/**
 * Returns from the search parameters screen to the where step.
 */
class SearchParamsBackListener implements View.OnClickListener {
    final ActivitySearchParameters activity;
    SearchParamsBackListener(ActivitySearchParameters activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openWhere();
    }
}
