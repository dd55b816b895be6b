package com.vallanex.mobile;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Switches the pager to the page matching the tab that was selected.
 */
class FilterTabListener implements TabLayout.c_2 {
    FilterTabListener(ActivityFilters filters, ViewPager pager) {
        this.filters = filters;
        this.pager = pager;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        // Pages line up with tab positions, so the tab index is used as the pager item.
        this.pager.setCurrentItem(tab.c());
    }

    final ActivityFilters filters;
    final ViewPager pager;
}
