// Stands in for android.support.v7.app.ActionBarDrawerToggle (appcompat v7): puts a
// DrawerArrowDrawable on the toolbar as its navigation icon, opens or closes the start drawer when
// that icon is tapped, and keeps the icon's description in step with the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

/**
 * With the indicator off, this stub clears the navigation icon and ignores its taps; the support
 * class puts back the toolbar's earlier navigation icon and passes taps to the listener set by
 * setToolbarNavigationClickListener. The bars never turn into an arrow as a drawer slides.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;
    private DrawerArrowDrawable arrowDrawable;
    private boolean drawerIndicatorEnabled = true;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
        arrowDrawable = new DrawerArrowDrawable(toolbar.getContext());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawerIndicatorEnabled) {
                    return;
                }
                if (ActionBarDrawerToggle.this.drawerLayout.isDrawerOpen(Gravity.START)) {
                    ActionBarDrawerToggle.this.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    ActionBarDrawerToggle.this.drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        syncState();
    }

    public void syncState() {
        if (drawerIndicatorEnabled) {
            toolbar.setNavigationIcon(arrowDrawable);
            toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(Gravity.START)
                    ? closeDrawerContentDescRes : openDrawerContentDescRes);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        drawerIndicatorEnabled = enable;
        syncState();
    }

    public DrawerArrowDrawable getDrawerArrowDrawable() {
        return arrowDrawable;
    }

    public void setDrawerArrowDrawable(DrawerArrowDrawable drawable) {
        arrowDrawable = drawable;
        syncState();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }
}
