/*
 * Casts the clicked view to CheckBox and reports its checked state to onPreferencesChanged, so it
 * must be attached to a CheckBox.
 */
package com.vallanex.mobile;

import android.view.View;
import android.widget.CheckBox;

class ProfileCheckBoxListener implements View.OnClickListener {
    final ActivityUserProfile owner;

    ProfileCheckBoxListener(ActivityUserProfile owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onPreferencesChanged(((CheckBox) view).isChecked());
    }
}
