package com.vallanex.mobile;

import android.widget.SeekBar;

/**
 * Applies every progress change, including programmatic ones, to the second distance.
 */
class SecondDistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SearchFilters owner;

    SecondDistanceSeekListener(SearchFilters filters) {
        this.owner = filters;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.setSecondDistance(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
