/*
 * Each click on the attached view calls the search parameters screen's proceed, whichever view it
 * was.
 */
package com.vallanex.mobile;

import android.view.View;

class ParametersClickListener implements View.OnClickListener {
    final ActivitySearchParameters owner;

    ParametersClickListener(ActivitySearchParameters owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.proceed();
    }
}
