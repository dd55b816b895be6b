package com.vallanex.mobile;

import android.view.View;

/**
 * A tap on the thumbnails strip opens the hotel's pictures.
 */
class ThumbnailClickListener implements View.OnClickListener {

    final ActivityHotelDetails details;

    ThumbnailClickListener(ActivityHotelDetails owner) {
        details = owner;
    }

    @Override
    public void onClick(View view) {
        // The whole strip opens the pictures; which thumbnail was tapped is not passed on.
        details.openPictures();
    }
}
