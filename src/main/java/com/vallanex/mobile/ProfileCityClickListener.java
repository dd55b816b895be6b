/*
 * Each click on the attached view opens the profile screen's city picker through openCityPicker.
 */
package com.vallanex.mobile;

import android.view.View;

class ProfileCityClickListener implements View.OnClickListener {
    final ActivityUserProfile owner;

    ProfileCityClickListener(ActivityUserProfile owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openCityPicker();
    }
}
