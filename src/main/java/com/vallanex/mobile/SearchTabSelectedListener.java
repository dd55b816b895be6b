/*
 * Moves the search pager to the page whose index matches the tab the user selects; unselect and
 * reselect events are ignored.
 */
package com.vallanex.mobile;

import android.support.design.widget.TabLayout;

class SearchTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ActivitySearch activity;
    SearchTabSelectedListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.activity.pager.setCurrentItem(tab.getPosition());
    }
}
