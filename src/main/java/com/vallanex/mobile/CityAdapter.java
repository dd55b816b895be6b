/*
 * Feeds an ArrayAdapter from a city list and a text query, with the shown items produced by a
 * CityFilter; changing either the query or the list re-runs the filter with the current query. The
 * row for the chosen city id is drawn activated.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.vallanex.mobile.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends ArrayAdapter {
    CharSequence query;
    List<City> cities = new ArrayList<>();
    Integer chosenCityId;
    private Filter filter;

    public CityAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_activated_1);
    }

    public void filterByQuery(CharSequence s) {
        query = s;
        getFilter().filter(query);
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
        getFilter().filter(query);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Set on every call because rows are recycled; a null chosenCityId leaves all rows
        // unactivated.
        row.setActivated(chosenCityId != null && ((City) getItem(position)).cityId() == chosenCityId);
        return row;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused, so filterByQuery and setCities share one filter.
        if (filter == null)
            filter = new CityFilter(this);
        return filter;
    }
}
