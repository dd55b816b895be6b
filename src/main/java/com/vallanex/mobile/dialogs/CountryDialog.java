/*
 * Shows the country list in an alert dialog and tells the host activity when a country is tapped.
 * The host is captured as a CountryChosenListener in onAttach and released in onDetach. The list
 * adapter calls back into onCountrySelected, which notifies the host and closes the dialog; the
 * Cancel button only closes it.
 */
package com.vallanex.mobile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.vallanex.mobile.CountryListAdapter;
import com.vallanex.mobile.R;
import com.vallanex.mobile.model.Country;
import com.vallanex.mobile.support.AnalyticsHelper;

/**
 * Country picker shown as a list. The host activity must implement CountryChosenListener.
 */
public class CountryDialog extends DialogFragment implements CountryListAdapter.CountrySelectedListener {

    public interface CountryChosenListener {
        void onCountryChosen();
    }

    /**
     * Set only between onAttach and onDetach and null outside that window, which is why
     * onCountrySelected checks it.
     */
    private CountryChosenListener listener;

    public static CountryDialog newInstance(){
        return new CountryDialog();
    }


    public CountryDialog() {
    }

    /**
     * The Country itself is not forwarded; the host only learns that a choice was made. A detached
     * dialog skips the notification but still dismisses.
     */
    @Override
    public void onCountrySelected(Country country) {
        if (listener != null)
            listener.onCountryChosen();
        dismiss();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);

        // Attaching to a host without CountryChosenListener throws.
        if (context instanceof CountryChosenListener)
            listener = (CountryChosenListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement OnCountrySelectionListener");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent so the AlertDialog supplies the container. The credit card
        // picker uses the same layout.
        View contentView = inflater.inflate(R.layout.fragment_items_selector, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.itemsList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new CountryListAdapter(this));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        dialogBuilder.setTitle(getContext().getResources().getString(R.string.country_selector_title));
        dialogBuilder.setNegativeButton(R.string.cancel, new CountryDismissClickListener(this));
        dialogBuilder.setView(contentView);

        // A page view is recorded each time the dialog is built, including rebuilds after the
        // fragment is recreated.
        AnalyticsHelper.trackPageView("CountrySelector");

        return dialogBuilder.create();
    }

    @Override
    public void onDetach(){
        super.onDetach();
        listener = null;
    }
}
