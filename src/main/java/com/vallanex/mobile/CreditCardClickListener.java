/*
 * Reports a tapped card row to the holder's listener as the card code at the same index in
 * CreditCardListAdapter.cardCodes, so row positions must follow that adapter's array order.
 */
package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CreditCardClickListener implements View.OnClickListener {
    final CreditCardListAdapter.CreditCardViewHolder holder;

    CreditCardClickListener(CreditCardListAdapter.CreditCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        CreditCardListAdapter.CreditCardSelectedListener listener = holder.listener;
        // A row with no adapter position (during a layout change) ignores the tap.
        if (listener != null && position != RecyclerView.NO_POSITION)
            listener.onCardSelected(CreditCardListAdapter.cardCodes[position]);
    }
}
