package com.vallanex.mobile;

import android.view.View;

/**
 * Any click first checks the location permission in the search form.
 */
class SearchFormClickListener implements View.OnClickListener {

    final FragmentSearch owner;


    SearchFormClickListener(FragmentSearch form) {
        owner = form;
    }


    @Override
    public void onClick(View view) {
        owner.checkLocationPermission();
    }
}
