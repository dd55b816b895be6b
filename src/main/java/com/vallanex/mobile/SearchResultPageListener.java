/*
 * Records an analytics page view when the results pager selects a page. Position 0 is tracked as
 * the list, 1 as the map, and any other position is not tracked; scroll callbacks are ignored.
 */
package com.vallanex.mobile;

import android.support.v4.view.ViewPager;

import com.vallanex.mobile.support.AnalyticsHelper;

class SearchResultPageListener implements ViewPager.OnPageChangeListener {

    final ActivitySearchResult activity;

    SearchResultPageListener(ActivitySearchResult activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                AnalyticsHelper.trackPageView("ResultsList");
                break;

            case 1:
                AnalyticsHelper.trackPageView("ResultsMap");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
