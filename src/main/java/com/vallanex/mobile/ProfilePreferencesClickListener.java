/*
 * Click handler on the profile screen that submits the account changes through
 * ActivityUserProfile.submitAccountChanges.
 */
package com.vallanex.mobile;

import android.view.View;

class ProfilePreferencesClickListener implements View.OnClickListener {

    final ActivityUserProfile profile;

    ProfilePreferencesClickListener(ActivityUserProfile activityUserProfile) {
        profile = activityUserProfile;
    }

    @Override
    public void onClick(View v) {
        profile.submitAccountChanges();
    }
}
