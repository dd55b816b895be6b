package com.vallanex.mobile;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Helper implementation of a click listener for the service ToggleButton object.
 */
class ServiceButtonClickListener implements View.OnClickListener {
    ServiceButtonClickListener(ServicesAdapter.ServiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.toggleListener != null) {
            // The adapter position may be NO_POSITION during layout changes; the toggle listener
            // then fails on the list lookup.
            holder.toggleListener.onToggle(holder.getAdapterPosition(), ((ToggleButton)v).isChecked());
        }
    }

    /**
     * Reference to the host view holder.
     */
    final ServicesAdapter.ServiceViewHolder holder;
}
