/*
 * Forwards a click to showNextPage on the ActivitySplash it was built with.
 */
package com.vallanex.mobile;

import android.view.View;

class SplashNextClickListener implements View.OnClickListener {

    final ActivitySplash splash;

    SplashNextClickListener(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        splash.showNextPage();
    }}
