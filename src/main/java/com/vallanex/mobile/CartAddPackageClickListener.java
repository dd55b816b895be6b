/*
 * Forwards a click on its view to the shopping cart activity's add-package handler, ignoring which
 * view was clicked.
 */
package com.vallanex.mobile;

import android.view.View;

class CartAddPackageClickListener implements View.OnClickListener {
    final ActivityShoppingCart activity;

    CartAddPackageClickListener(ActivityShoppingCart activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onAddPackageClick();
    }
}
