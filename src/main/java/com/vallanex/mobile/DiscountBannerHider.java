package com.vallanex.mobile;

/**
 * Runnable that hides the discount banner; the flag is set first so the refresh reads the new
 * state.
 */
class DiscountBannerHider implements Runnable {

    final FragmentDiscountBanner displayer;

    DiscountBannerHider(FragmentDiscountBanner displayer) {
        this.displayer = displayer;
    }

    @Override
    public void run() {
        //change the internal state
        displayer.visible = false;

        //reflect the state on GUI
        displayer.refreshVisibility();
    }}
