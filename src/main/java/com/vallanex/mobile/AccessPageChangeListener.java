/*
 * Sends an analytics page view when the pager selects a page. Index 0 is tracked as SignIn, index
 * 1 as SignUp, and any other index sends nothing. The scroll callbacks are left empty.
 */
package com.vallanex.mobile;

import android.support.v4.view.ViewPager;

import com.vallanex.mobile.support.AnalyticsHelper;

class AccessPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityAccess owner;

    AccessPageChangeListener(ActivityAccess owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                AnalyticsHelper.trackPageView("SignIn");
                break;
            case 1:
                AnalyticsHelper.trackPageView("SignUp");
                break;
        }
    }
}
