package com.vallanex.mobile;

import android.support.v4.view.ViewPager;

/**
 * Refreshes the thumbnail arrows once a page change starts settling.
 */
class HotelPhotoPageListener implements ViewPager.f_2 {
    final ResultsAdapter.HotelViewHolder owner;

    HotelPhotoPageListener(ResultsAdapter.HotelViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void a(int state) {
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            owner.updateThumbnails();
        }
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
    }
}
