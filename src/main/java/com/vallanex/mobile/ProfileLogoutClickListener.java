package com.vallanex.mobile;

import android.view.View;

/**
 * Opens the reset password screen when clicked.
 */
class ProfileLogoutClickListener implements View.OnClickListener {
    final ActivityUserProfile owner;

    ProfileLogoutClickListener(ActivityUserProfile owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openResetPassword();
    }
}
