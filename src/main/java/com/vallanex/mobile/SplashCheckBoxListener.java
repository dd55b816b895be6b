/*
 * Stores the splash preference from the checkbox as the inverse of its state, so a checked box
 * turns the splash off.
 */
package com.vallanex.mobile;

import android.view.View;
import android.widget.CheckBox;

import com.vallanex.mobile.support.AppSettings;

class SplashCheckBoxListener implements View.OnClickListener {
    final ActivitySplash activity;
    SplashCheckBoxListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        AppSettings.setShowSplash(!checkBox.isChecked());
    }
}
