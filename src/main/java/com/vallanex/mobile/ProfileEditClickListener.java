package com.vallanex.mobile;

import android.view.View;

/**
 * Opens the city picker when clicked.
 */
class ProfileEditClickListener implements View.OnClickListener {
    final ActivityUserProfile owner;

    ProfileEditClickListener(ActivityUserProfile owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openCityPicker();
    }
}
