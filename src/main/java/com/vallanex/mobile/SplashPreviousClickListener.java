/*
 * Forwards a click to showPreviousPage on the ActivitySplash it was built with.
 */
package com.vallanex.mobile;

import android.view.View;

class SplashPreviousClickListener implements View.OnClickListener {

    final ActivitySplash splash;

    SplashPreviousClickListener(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        splash.showPreviousPage();
    }}
