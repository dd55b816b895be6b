/*
 * A button click on the retrieve screen submits the request through the activity's submit method.
 */
package com.vallanex.mobile;

import android.view.View;

class RetrieveBookingsClickListener implements View.OnClickListener {
    final ActivityRetrieveBookings activity;
    RetrieveBookingsClickListener(ActivityRetrieveBookings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submit();
    }
}
