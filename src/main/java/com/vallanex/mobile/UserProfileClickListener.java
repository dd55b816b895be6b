package com.vallanex.mobile;

import android.view.View;

/**
 * Submits the profile's account changes on click.
 */
class UserProfileClickListener implements View.OnClickListener {

    final ActivityUserProfile profile;

    UserProfileClickListener(ActivityUserProfile activityUserProfile) {
        profile = activityUserProfile;
    }

    @Override
    public void onClick(View v) {
        profile.submitAccountChanges();
    }
}
