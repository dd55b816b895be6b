/*
 * Ends the country-list request. When the body is usable, its members are saved in AppSettings. In
 * every case, whether success, error status, empty body or network failure, handleDeepLink is then
 * called once.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.Country;
import com.vallanex.mobile.model.HydraCollection;
import com.vallanex.mobile.support.AppSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the country list of the backend, then lets MainActivity route; a failed list routes all
 * the same.
 */
class CountryListCallback implements Callback<HydraCollection<Country>> {
    final MainActivity activity;

    CountryListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<HydraCollection<Country>> call, Response<HydraCollection<Country>> response) {
        // A non-2xx status, an empty body or a null member list leaves the stored countries as
        // they were.
        if (response.isSuccessful() && response.body() != null && response.body().member() != null)
            AppSettings.setCountries(response.body().member());
        activity.handleDeepLink();
    }

    @Override
    public void onFailure(Call<HydraCollection<Country>> call, Throwable t) {
        // Failure routes too, so startup goes on even without the list.
        activity.handleDeepLink();
    }
}
