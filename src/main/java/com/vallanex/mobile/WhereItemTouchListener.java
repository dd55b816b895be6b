package com.vallanex.mobile;

import android.view.MotionEvent;
import android.view.View;

/**
 * Highlights a where row when it is touched and selects its item when the touch ends on it; the
 * query row has no item and gives the typed text.
 */
class WhereItemTouchListener implements View.OnTouchListener {
    final WhereSelectorAdapter adapter;
    final WhereSelectorAdapter.ResultViewHolder holder;

    WhereItemTouchListener(WhereSelectorAdapter adapter, WhereSelectorAdapter.ResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only highlights the row; nothing is selected until the finger lifts.
            adapter.setSelectedPosition(holder.getAdapterPosition());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && adapter.listener != null) {
            // With no listener set, a touch only highlights.
            adapter.listener.onResultSelected(holder.item);
        }
        // Returning true consumes the whole gesture, so the row keeps getting MOVE and UP and no
        // click listener on it fires.
        return true;
    }
}
