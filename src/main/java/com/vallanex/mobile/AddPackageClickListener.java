package com.vallanex.mobile;

import android.view.View;

/**
 * Helper implementation of the listener for clicks on the "add package" button.
 */
class AddPackageClickListener implements View.OnClickListener {
    /**
     * Save a reference to the host activity object.
     */
    AddPackageClickListener(ActivityAddPackage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the activity so the add logic stays there.
        activity.addPackage();
    }

    /**
     * Reference to the host activity object.
     */
    final ActivityAddPackage activity;
}
