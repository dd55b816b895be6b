package com.vallanex.mobile;

import android.view.View;

/**
 * Sends the card code for the tapped row, not the row position.
 */
class CreditCardClickListener implements View.OnClickListener {
    final CreditCardListAdapter.CreditCardViewHolder holder;

    CreditCardClickListener(CreditCardListAdapter.CreditCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        CreditCardListAdapter.CreditCardSelectedListener listener = holder.listener;
        if (listener != null)
            listener.onCardSelected(CreditCardListAdapter.cardCodes[position]);
    }
}
