package com.vallanex.mobile;

import android.view.View;

/**
 * Opens the help dialog from the hotel details screen.
 */
class HotelDetailsHelpClickListener implements View.OnClickListener {

    final ActivityHotelDetails details;


    HotelDetailsHelpClickListener(ActivityHotelDetails owner) {
        details = owner;
    }


    @Override
    public void onClick(View view) {
        // The dialog content is chosen by the activity.
        details.showHelpDialog();
    }
}
