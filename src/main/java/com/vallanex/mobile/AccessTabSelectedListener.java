package com.vallanex.mobile;

import android.support.design.widget.TabLayout;

/**
 * Moves the access pager to the index of the tab passed to onTabSelected.
 */
class AccessTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ActivityAccess owner;

    AccessTabSelectedListener(ActivityAccess owner) {
        this.owner = owner;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tabView) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tabView) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tabView) {
        owner.viewPager.setCurrentItem(tabView.getPosition());
    }
}
