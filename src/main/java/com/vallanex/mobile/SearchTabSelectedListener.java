package com.vallanex.mobile;

import android.support.design.widget.TabLayout;

/**
 * Keeps the pager in step with the tabs: selecting a tab moves the pager to that tab's index.
 */
class SearchTabSelectedListener implements TabLayout.c_2 {
    final ActivitySearch activity;
    SearchTabSelectedListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }

    @Override
    public void c(TabLayout.f_2 tab) {
        this.activity.pager.setCurrentItem(tab.c());
    }
}
