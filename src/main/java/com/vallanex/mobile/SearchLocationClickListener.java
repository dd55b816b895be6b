/*
 * Opens the location picker screen with the search form's current location as its starting value;
 * the picker's answer returns to the form under its location request code.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.view.View;

class SearchLocationClickListener implements View.OnClickListener {

    final FragmentSearch owner;


    SearchLocationClickListener(FragmentSearch form) {
        owner = form;
    }


    @Override
    public void onClick(View view) {
        Intent where = new Intent(owner.getActivity(), ActivityWhere.class);

        where.putExtra("SearchLocationExtra", owner.searchLocation);
        owner.startActivityForResult(where, FragmentSearch.LOCATION_REQUEST_CODE);
    }
}
