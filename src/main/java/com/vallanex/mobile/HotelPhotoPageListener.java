/*
 * Refreshes a hotel card's previous and next thumbnails whenever its photo pager enters the
 * settling state, so they match the page being settled on. The other page callbacks are empty.
 */
package com.vallanex.mobile;

import android.support.v4.view.ViewPager;

class HotelPhotoPageListener implements ViewPager.OnPageChangeListener {
    final ResultsAdapter.HotelViewHolder owner;

    HotelPhotoPageListener(ResultsAdapter.HotelViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            owner.updateThumbnails();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
