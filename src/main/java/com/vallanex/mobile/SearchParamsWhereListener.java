/*
 * A click on the "where" control asks ActivitySearchParameters to open its location choice.
 */
package com.vallanex.mobile;

import android.view.View;

class SearchParamsWhereListener implements View.OnClickListener {
    final ActivitySearchParameters activity;
    SearchParamsWhereListener(ActivitySearchParameters activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openWhere();
    }
}
