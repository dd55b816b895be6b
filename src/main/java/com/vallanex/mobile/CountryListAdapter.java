/*
 * Shows the AppSettings country list in a RecyclerView, each row with a name and a flag image. The
 * list is fetched anew for each count and bind instead of being kept here, and each holder gets
 * the adapter's selection listener so that CountryItemClickListener can report the chosen country.
 * With no list the count is zero, so nothing is bound.
 */
package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanex.mobile.model.Country;
import com.vallanex.mobile.support.AppSettings;

import java.util.List;
import java.util.Locale;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {
    private final CountrySelectedListener listener;

    /**
     * Looks up its two views once and attaches its own click handler, so a recycled row keeps
     * reporting taps through the same holder.
     */
    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView flagView;
        final CountrySelectedListener listener;

        public CountryViewHolder(View view, CountrySelectedListener listener) {
            super(view);
            nameView = view.findViewById(R.id.countryName);
            flagView = view.findViewById(R.id.countryImage);
            this.listener = listener;
            view.setOnClickListener(new CountryItemClickListener(this));
        }
    }

    /**
     * Told the chosen country after its code has been saved in AppSettings; may be null, which the
     * click handler checks.
     */
    public interface CountrySelectedListener {
        void onCountrySelected(Country country);
    }

    public CountryListAdapter(CountrySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        List<Country> countries = AppSettings.getCountries();
        if (countries != null) {
            Country country = countries.get(position);
            holder.nameView.setText(country.name());
            // Flag drawables are found by name, so code "DE" gives "flag_de"; Locale.ROOT keeps
            // the lower-casing the same whatever the device language.
            String flagName = "flag_" + country.code().toLowerCase(Locale.ROOT);
            int id = DBHApplication.getAppContext().getResources().getIdentifier(flagName, "drawable", DBHApplication.getAppContext().getPackageName());
            // getIdentifier returns 0 when no such drawable exists; the view then shows no flag
            // rather than a recycled one.
            if (id != 0)
                holder.flagView.setImageResource(id);
            else
                holder.flagView.setImageDrawable(null);
        } else
            Log.e("AdapterCountriesList", "Could not get countries list");
    }

    @Override
    public int getItemCount() {
        List<Country> countries = AppSettings.getCountries();
        return (countries != null) ? countries.size() : 0;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_selector_item, parent, false);
        return new CountryViewHolder(view, listener);
    }
}
