package com.vallanex.mobile;

import android.view.View;

/**
 * Reports the holder's position as selected to the holder's listener, if one is set.
 */
class SelectClickListener implements View.OnClickListener {
    final ShoppingCartItemAdapter.ReservationViewHolder holder;

    SelectClickListener(ShoppingCartItemAdapter.ReservationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.listener != null)
            holder.listener.onItemToggled(holder.position, true);
    }
}
