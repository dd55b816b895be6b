/*
 * Sends an analytics page view each time the search pager settles on a page, named by the page
 * index.
 */
package com.vallanex.mobile;

import android.support.v4.view.ViewPager;

import com.vallanex.mobile.support.AnalyticsHelper;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivitySearch activity;
    SearchPageChangeListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        String screenName = null;
        // Only positions 0 and 1 have names; any other position leaves the name null, and no event
        // is tracked.
        switch (position) {
            case 0:
                screenName = "Search";
                break;
            case 1:
                screenName = "Explore";
                break;
        }

        if (screenName != null) {
            AnalyticsHelper.trackPageView(screenName);
        }
    }
}
