package com.vallanex.mobile;

import android.view.View;

/**
 * Moves the splash pager back one page.
 */
class SplashFirstClickListener implements View.OnClickListener {

    final ActivitySplash splash;

    SplashFirstClickListener(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        splash.showPreviousPage();
    }}
