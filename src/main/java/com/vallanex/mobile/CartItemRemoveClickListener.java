package com.vallanex.mobile;

import android.view.View;

/**
 * Reports the holder's cart item for removal to the holder's listener, if one is set.
 */
class CartItemRemoveClickListener implements View.OnClickListener {
    final ShoppingCartItemAdapter.ReservationViewHolder holder;

    CartItemRemoveClickListener(ShoppingCartItemAdapter.ReservationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // True marks a removal. The item id is read at click time, so a rebound holder reports its
        // current item.
        if (holder.listener != null)
            holder.listener.onItemToggled(holder.cartItemId, true);
    }
}
