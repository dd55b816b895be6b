package com.vallanex.mobile;

import android.view.View;

/**
 * Reports the holder's cart item, not for removal, to the holder's listener, if one is set.
 */
class CartQuantityClickListener implements View.OnClickListener {
    final ShoppingCartItemAdapter.ReservationViewHolder holder;

    CartQuantityClickListener(ShoppingCartItemAdapter.ReservationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // False marks a quantity change, not a removal. The id and listener are read at click
        // time.
        if (holder.listener != null)
            holder.listener.onItemToggled(holder.cartItemId, false);
    }
}
