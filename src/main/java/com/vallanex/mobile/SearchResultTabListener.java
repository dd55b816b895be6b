package com.vallanex.mobile;

import android.support.design.widget.TabLayout;

/**
 * Selecting a tab moves the results pager to that tab's position. The other callbacks do nothing.
 */
class SearchResultTabListener implements TabLayout.OnTabSelectedListener {


    final ActivitySearchResult activity;

    SearchResultTabListener(ActivitySearchResult activitySearchResult) {
        activity = activitySearchResult;
    }

    @Override
    public void c(TabLayout.Tab tab) {
        activity.pager.setCurrentItem(tab.c());
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }
}
