package com.vallanex.mobile;

import com.vallanex.mobile.model.City;
import com.vallanex.mobile.model.HydraCollection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * A helper implementation of the city list loading callback interface.
 */
class CityListCallback implements Callback<HydraCollection<City>> {

    /**
     * Save reference to the City activity for future callbacks.
     */
    CityListCallback(ActivityCity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<HydraCollection<City>> call, Response<HydraCollection<City>> response) {
        owner.hideProgress();
        if (owner.isPaused()) {
            // Do nothing. User moved away to some other activity before the callback.
        }
        else {
            boolean success = response.isSuccessful();
            // A missing body or member list is handled as a failure, which is silently ignored.
            if (success && (response.body() == null || response.body().member() == null)) {
                success = false;
            }

            if (success) {
                ArrayList<City> cities = response.body().member();
                if (cities != null) {
                    // The adapter may not exist yet; the result is then dropped.
                    if (owner.cityAdapter != null) {
                        owner.cityAdapter.setCities(cities);
                    }
                    if (cities.size() == 0) {
                        // Nothing else is done for an empty list.
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<HydraCollection<City>> call, Throwable t) {
        // Failures only hide the progress, with no message.
        owner.hideProgress();
    }

    /**
     * Reference to the City list activity.
     */
    final ActivityCity owner;
}
