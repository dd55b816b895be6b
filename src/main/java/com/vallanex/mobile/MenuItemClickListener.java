/*
 * Turns a tap on a menu row into a MenuItemType, passes it to the drawer activity, then closes the
 * drawer.
 */
package com.vallanex.mobile;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final DrawerActivity menu;

    MenuItemClickListener(DrawerActivity menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is the type's ordinal from MenuAdapter.getItemId, so the type is found whatever
        // the row's position in the list.
        MenuAdapter.MenuItemType itemType = MenuAdapter.MenuItemType.values()[(int) id];
        menu.handleMenuItem(itemType);
        // Runs after handleMenuItem, so the drawer closes once the item has been handled.
        menu.drawerLayout.closeDrawers();
    }
}
