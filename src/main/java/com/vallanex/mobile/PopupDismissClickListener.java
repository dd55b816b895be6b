/*
 * Closes the popup window it was built with whenever the listened view is tapped, whichever view
 * fired the click.
 */
package com.vallanex.mobile;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {

    final ActivityShoppingCart cart;
    final PopupWindow window;


    PopupDismissClickListener(ActivityShoppingCart owner, PopupWindow popup) {
        cart = owner;
        window = popup;
    }


    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
