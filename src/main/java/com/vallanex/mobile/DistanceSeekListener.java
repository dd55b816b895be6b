package com.vallanex.mobile;

import android.widget.SeekBar;

/**
 * Applies every progress change, including programmatic ones, to the filters' distance.
 */
class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SearchFilters owner;

    DistanceSeekListener(SearchFilters filters) {
        this.owner = filters;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.setDistance(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
