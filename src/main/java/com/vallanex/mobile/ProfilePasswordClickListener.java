/*
 * Each click on the attached view submits the password through the profile screen's
 * submitPassword.
 */
package com.vallanex.mobile;

import android.view.View;

class ProfilePasswordClickListener implements View.OnClickListener {
    final ActivityUserProfile owner;

    ProfilePasswordClickListener(ActivityUserProfile owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.submitPassword();
    }
}
