/*
 * Forwards a tap on any view it is attached to to the showcase's openSearchParameters.
 */
package com.vallanex.mobile;

import android.view.View;

// click listener that opens the search parameters
class ShowcaseClickListener implements View.OnClickListener {
    final ActivityShowcase showcase;
    ShowcaseClickListener(ActivityShowcase activity) {
        showcase = activity;
    }
    @Override
    public void onClick(View view) {
        showcase.openSearchParameters();
    }
}
