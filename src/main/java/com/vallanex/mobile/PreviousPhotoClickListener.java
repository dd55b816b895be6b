/*
 * Each click moves the card's photo pager one page back through the holder's showPreviousPhoto.
 */
package com.vallanex.mobile;

import android.view.View;

class PreviousPhotoClickListener implements View.OnClickListener {
    final ResultsAdapter.HotelViewHolder owner;

    PreviousPhotoClickListener(ResultsAdapter.HotelViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showPreviousPhoto();
    }
}
