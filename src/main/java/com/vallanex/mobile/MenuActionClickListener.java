package com.vallanex.mobile;

import android.view.View;

/**
 * Shows the loading dialog of the drawer activity on tap.
 */
class MenuActionClickListener implements View.OnClickListener {
    final DrawerActivity menu;

    MenuActionClickListener(DrawerActivity menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.showCountryDialog();
    }
}
