/*
 * Filters a city adapter's list by a case-insensitive substring match on each city name, then
 * clears the adapter, refills it with the matches and notifies its views so the list redraws.
 */
package com.vallanex.mobile;

import android.widget.Filter;

import com.vallanex.mobile.model.City;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CityFilter extends Filter {

    final CityAdapter adapter;


    CityFilter(CityAdapter target) {
        adapter = target;
    }


    @Override
    protected FilterResults performFiltering(CharSequence searchQuery) {
        Integer cityCount = 0;
        List<City> cityMatches = new ArrayList<>();

        FilterResults results = new FilterResults();

        // A null or empty query keeps every city, passing the adapter's full city list as the
        // result.
        if (adapter.query == null || adapter.query.length() <= 0) {
            results.count = adapter.cities.size();
            results.values = adapter.cities;
        }
        else {
            for (City city : adapter.cities) {
                // Both sides are lower-cased, so a query of "par" matches a city named "Paris".
                if (city.name().toLowerCase().contains(adapter.query.toString().toLowerCase())) {
                    cityMatches.add(city);
                    cityCount++;
                }
            }
            results.count = cityCount;
            results.values = cityMatches;
        }

        return results;
    }


    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.clear();

        // The adapter is cleared before this check, so a null result leaves it empty when the
        // change is announced.
        if (results != null && results.values != null) {
            adapter.addAll((Collection<City>)results.values);
        }

        adapter.notifyDataSetChanged();
    }
}
