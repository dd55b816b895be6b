/*
 * Presents the credit card types as a list and hands the tapped index to the hosting
 * ActivityShoppingCart before closing. It reuses the generic items-selector layout with a
 * CreditCardListAdapter that calls back into onCardSelected. Cancel only dismisses.
 */
package com.vallanex.mobile.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.vallanex.mobile.ActivityShoppingCart;
import com.vallanex.mobile.CreditCardListAdapter;
import com.vallanex.mobile.R;

public class CreditCardDialog extends DialogFragment implements CreditCardListAdapter.CreditCardSelectedListener {

    public static CreditCardDialog newInstance(){
        return new CreditCardDialog();
    }

    public CreditCardDialog() {
    }

    /**
     * Works only when the host is an ActivityShoppingCart; any other host makes the cast throw
     * ClassCastException. The index is passed on as the adapter reports it.
     */
    @Override
    public void onCardSelected(int cardIndex) {
        ((ActivityShoppingCart) getActivity()).setCreditCardType(cardIndex);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.fragment_items_selector, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.itemsList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives this dialog as its selection listener, which is how taps reach
        // onCardSelected.
        recyclerView.setAdapter(new CreditCardListAdapter(this));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        dialogBuilder.setTitle(getContext().getResources().getString(R.string.creditcard_selector_title));
        dialogBuilder.setNegativeButton(R.string.cancel, new CreditCardDismissClickListener(this));
        dialogBuilder.setView(contentView);

        return dialogBuilder.create();
    }
}
