package com.vallanex.mobile;

import android.support.design.widget.TabLayout;

/**
 * Moves the access pager to the index of the tab passed to c.
 */
class AccessTabSelectedListener implements TabLayout.c_2 {
    final ActivityAccess owner;

    AccessTabSelectedListener(ActivityAccess owner) {
        this.owner = owner;
    }

    @Override
    public void a(TabLayout.f_2 tabView) {

    }

    @Override
    public void b(TabLayout.f_2 tabView) {

    }

    @Override
    public void c(TabLayout.f_2 tabView) {
        owner.viewPager.setCurrentItem(tabView.c());
    }
}
