package com.vallanex.mobile;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.vallanex.mobile.support.AnalyticsHelper;

// extends toggle to add handlers to the opened/closed events
class MenuDrawerToggle extends ActionBarDrawerToggle {

    final DrawerActivity owner;

    /**
     * The owner activity is kept apart from the activity passed to the base toggle so both open
     * and close can refresh its options menu.
     */
    MenuDrawerToggle(DrawerActivity owner, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.owner = owner;
    }

    /**
     * Called when a drawer has settled in a completely open state.
     * The drawer is interactive at this point.

     *
     * @param drawerView The drawer view that was opened.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        // The base class runs first so the toggle's own state is settled before the menu is
        // rebuilt.
        super.onDrawerOpened(drawerView);
        owner.invalidateOptionsMenu();
        // Each full open of the drawer counts as a page view of the menu.
        AnalyticsHelper.trackPageView("Menu");
    }

    /**
     * Called when a drawer has settled in a completely closed state.
     *
     * @param drawerView Drawer view that is now closed
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        // Closing rebuilds the options menu again but records no page view.
        super.onDrawerClosed(drawerView);
        owner.invalidateOptionsMenu();
    }
}
