/*
 * Passes every progress change to the fragment's showDistance. Changes made from code count too,
 * because fromUser is not checked. The touch tracking callbacks do nothing.
 */
package com.vallanex.mobile;

import android.widget.SeekBar;

class DistanceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SearchFilterFragment owner;

    DistanceSeekBarListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.showDistance(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
