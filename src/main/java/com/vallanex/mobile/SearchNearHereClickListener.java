/*
 * Passes a tap on the near-here control to the search form's location permission check.
 */
package com.vallanex.mobile;

import android.view.View;

class SearchNearHereClickListener implements View.OnClickListener {

    final FragmentSearch owner;


    SearchNearHereClickListener(FragmentSearch form) {
        owner = form;
    }


    @Override
    public void onClick(View view) {
        owner.checkLocationPermission();
    }
}
