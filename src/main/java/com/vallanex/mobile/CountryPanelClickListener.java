package com.vallanex.mobile;

import android.view.View;

/**
 * Shows the country dialog of the drawer activity on tap.
 */
class CountryPanelClickListener implements View.OnClickListener {
    final DrawerActivity menu;

    CountryPanelClickListener(DrawerActivity menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Each tap hands over to the drawer activity.
        menu.showCountryDialog();
    }
}
