package com.vallanex.mobile;

import android.view.View;

/**
 * Submits the entered password when clicked.
 */
class ProfileDeleteClickListener implements View.OnClickListener {
    final ActivityUserProfile owner;

    ProfileDeleteClickListener(ActivityUserProfile owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.submitPassword();
    }
}
