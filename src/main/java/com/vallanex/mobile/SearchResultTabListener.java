/*
 * Keeps the results pager in step with the tab bar by moving the pager to the selected tab's
 * position; unselect and reselect events change nothing.
 */
package com.vallanex.mobile;

import android.support.design.widget.TabLayout;

class SearchResultTabListener implements TabLayout.OnTabSelectedListener {


    final ActivitySearchResult activity;

    SearchResultTabListener(ActivitySearchResult activitySearchResult) {
        activity = activitySearchResult;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
