package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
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
        // The adapter position is NO_POSITION during layout changes; such a tap is ignored.
        if (holder.toggleListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            holder.toggleListener.onToggle(holder.getAdapterPosition(), ((ToggleButton)v).isChecked());
        }
    }

    /**
     * Reference to the host view holder.
     */
    final ServicesAdapter.ServiceViewHolder holder;
}
