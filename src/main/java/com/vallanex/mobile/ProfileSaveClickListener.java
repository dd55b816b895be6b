/*
 * Each click submits the profile name changes through the screen's submitNameChanges, whichever
 * view was clicked.
 */
package com.vallanex.mobile;

import android.view.View;

class ProfileSaveClickListener implements View.OnClickListener {
    final ActivityUserProfile owner;

    ProfileSaveClickListener(ActivityUserProfile owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.submitNameChanges();
    }
}
