package com.vallanex.mobile;

import android.view.View;

/**
 * Moves the splash pager forward one page.
 */
class SplashSecondClickListener implements View.OnClickListener {

    final ActivitySplash splash;

    SplashSecondClickListener(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        splash.showNextPage();
    }}
