/*
 * Each click opens the profile screen's reset-password step through openResetPassword, whichever
 * view was clicked.
 */
package com.vallanex.mobile;

import android.view.View;

class ProfileResetPasswordClickListener implements View.OnClickListener {
    final ActivityUserProfile owner;

    ProfileResetPasswordClickListener(ActivityUserProfile owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openResetPassword();
    }
}
