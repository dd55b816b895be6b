/*
 * Each click moves the card's photo pager one page forward through the holder's showNextPhoto.
 */
package com.vallanex.mobile;

import android.view.View;

class NextPhotoClickListener implements View.OnClickListener {
    final ResultsAdapter.HotelViewHolder owner;

    NextPhotoClickListener(ResultsAdapter.HotelViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showNextPhoto();
    }
}
