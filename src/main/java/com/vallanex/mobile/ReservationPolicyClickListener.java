/*
 * Reports a tap on a cart row's cancellation policy label to that row's listener, with the row's
 * cart item id and the tapped view; without a listener the tap does nothing.
 */
package com.vallanex.mobile;

import android.view.View;

class ReservationPolicyClickListener implements View.OnClickListener {

    final ShoppingCartItemAdapter.ReservationViewHolder holder;


    ReservationPolicyClickListener(ShoppingCartItemAdapter.ReservationViewHolder targetViewHolder) {
        holder = targetViewHolder;
    }


    @Override
    public void onClick(View view) {
        if (holder.listener != null) {
            holder.listener.onPolicyClick(holder.cartItemId, view);
        }
    }
}
