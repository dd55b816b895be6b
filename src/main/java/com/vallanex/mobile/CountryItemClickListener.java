/*
 * Handles a tap on a country row by mapping the row's adapter position into the AppSettings
 * country list, saving that country's code as the selected country, then telling the holder's
 * listener, if one is set. The position indexes the same list the adapter binds from, so the two
 * must stay in step.
 */
package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.vallanex.mobile.model.Country;
import com.vallanex.mobile.support.AppSettings;

class CountryItemClickListener implements View.OnClickListener {
    final CountryListAdapter.CountryViewHolder holder;

    CountryItemClickListener(CountryListAdapter.CountryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A row with no adapter position (during a layout change) ignores the tap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With no country list, nothing is saved and no listener is told; the error is only
        // logged.
        if (AppSettings.getCountries() != null) {
            Country country = AppSettings.getCountries().get(position);
            AppSettings.setSelectedCountry(country.code());
            CountryListAdapter.CountrySelectedListener listener = holder.listener;
            if (listener != null)
                listener.onCountrySelected(country);
        } else
            Log.e("AdapterCountriesList", "Could not get countries list");
    }
}
