package com.vallanex.mobile;

import android.widget.SeekBar;

/**
 * Applies every progress change, including programmatic ones, to the filters' minimum stars.
 */
class StarsSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SearchFilterFragment owner;

    StarsSeekListener(SearchFilterFragment filters) {
        this.owner = filters;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so setProgress called from code updates the stars just as a drag
        // does.
        owner.showStars(progress);
    }

    /**
     * Start and stop of tracking need nothing; every step arrives through onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
