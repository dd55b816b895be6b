/*
 * Lists a fixed set of credit card types in a RecyclerView from three parallel static arrays of
 * display names, icons and booking codes, all indexed by row position. Binding reads a name and an
 * icon; a tap, handled by CreditCardClickListener, maps the same position to a code from cardCodes
 * and passes it to the selection listener.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanex.mobile.model.BookingData;

public class CreditCardListAdapter extends RecyclerView.Adapter<CreditCardListAdapter.CreditCardViewHolder> {
    /**
     * The three arrays must keep the same length and order; getItemCount uses nameIds.length, so a
     * shorter icon or code array would throw on bind or click.
     */
    static final int[] nameIds = new int[]{R.string.credit_card_visa, R.string.credit_card_mastercard, R.string.credit_card_diners, R.string.credit_card_amex};
    static final int[] iconIds = new int[]{R.drawable.creditcard_visa, R.drawable.creditcard_mastercard, R.drawable.creditcard_diners, R.drawable.creditcard_amex};
    static final int[] cardCodes = new int[]{BookingData.CREDIT_CARD_VISA, BookingData.CREDIT_CARD_MASTERCARD, BookingData.CREDIT_CARD_DINERS, BookingData.CREDIT_CARD_AMEX};
    private final CreditCardSelectedListener listener;

    public static class CreditCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        final CreditCardSelectedListener listener;

        public CreditCardViewHolder(View view, CreditCardSelectedListener listener, Context context) {
            super(view);
            nameView = view.findViewById(R.id.creditCardName);
            iconView = view.findViewById(R.id.ccTypeImage);
            this.listener = listener;
            view.setOnClickListener(new CreditCardClickListener(this));
        }
    }

    public interface CreditCardSelectedListener {
        /**
         * Receives a BookingData credit card code, not a row position.
         */
        void onCardSelected(int creditCardId);
    }

    public CreditCardListAdapter(CreditCardSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CreditCardViewHolder holder, int position) {
        holder.nameView.setText(nameIds[position]);
        holder.iconView.setImageResource(iconIds[position]);
    }

    @Override
    public int getItemCount() {
        return nameIds.length;
    }

    @Override
    public CreditCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.creditcard_selector_item, parent, false);
        return new CreditCardViewHolder(view, listener, parent.getContext());
    }
}
