package com.vallanex.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallanex.mobile.model.City;

/**
 * Helper implementation of the adapter view click event handler.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Save a reference to the hosting activity.
     */
    CityItemClickListener(ActivityCity activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Get the selected City item from the city adapter.
        City city = (City) owner.cityAdapter.getItem(position);

        // Return the selected city to the caller.
        Intent intent = new Intent();
        // The caller reads both values by these extra keys.
        intent.putExtra("CityIdExtra", city.cityId());
        intent.putExtra("CityNameExtra", city.name());
        owner.setResult(Activity.RESULT_OK, intent);
        owner.finish();
    }

    /**
     * Reference to the hosting activity.
     */
    final ActivityCity owner;
}
