/*
 * Keeps a ViewPager in step with a TabLayout by moving the pager to the selected tab's position;
 * unselect and reselect events are ignored.
 */
package com.vallanex.mobile;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

class FilterTabListener implements TabLayout.OnTabSelectedListener {
    FilterTabListener(ActivityFilters filters, ViewPager pager) {
        this.filters = filters;
        this.pager = pager;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the page index, so tabs and pages must be in the
        // same order.
        this.pager.setCurrentItem(tab.getPosition());
    }

    final ActivityFilters filters;
    final ViewPager pager;
}
