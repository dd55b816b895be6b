/*
 * Keeps the splash caption and arrows in step with its ViewPager. Selecting a page shows that
 * page's spot description in the label, and entering the settling state asks the activity to
 * update its arrows.
 */
package com.vallanex.mobile;

import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.TextView;

class SplashPageChangeListener implements ViewPager.OnPageChangeListener {

    final ActivitySplash splash;
    final TextView label;

    SplashPageChangeListener(ActivitySplash splash, TextView label) {
        this.splash = splash;
        this.label = label;
    }

    @Override
    public void onPageSelected(int position) {
        // When spots is null or has no entry at this position, the update is skipped and the
        // previous caption stays.
        if ((splash.spots != null) && (splash.spots.size() > position)) {
            // The description is parsed as HTML, so its markup shows as styled text.
            label.setText(Html.fromHtml(splash.spots.get(position).description()));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch(state)
        {
            case ViewPager.SCROLL_STATE_IDLE:
                //do nothing
                break;

            case ViewPager.SCROLL_STATE_DRAGGING:
                //do nothing
                break;

            case ViewPager.SCROLL_STATE_SETTLING:
                splash.updateArrows();
                break;
        }
    }}
