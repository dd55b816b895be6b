/*
 * Stores the package list returned for the hotel details screen on the activity and rebuilds its
 * package sections; a refused request, a missing member list or a failed call shows the error
 * dialog instead.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.HotelPackage;
import com.vallanex.mobile.model.HydraCollection;

import retrofit2.Call;

import java.util.ArrayList;

class HotelPackagesCallback implements retrofit2.Callback<HydraCollection<HotelPackage>> {
    final ActivityHotelDetails activity;

    @Override
    public void onResponse(Call<HydraCollection<HotelPackage>> call, retrofit2.Response<HydraCollection<HotelPackage>> response) {
        if (response.isSuccessful()) {
            ArrayList<HotelPackage> list = response.body().member();
            if (list != null) {
                // An empty list still counts as success and is stored.
                this.activity.hotelPackages = list;
                this.activity.updatePackageSections();
                return;
            }
        }
        // Shown when the request is refused or no member list came back; a failed call shows it
        // too.
        this.activity.showErrorDialog();
    }

    @Override
    public void onFailure(Call<HydraCollection<HotelPackage>> call, Throwable t) {
        this.activity.showErrorDialog();
    }

    HotelPackagesCallback(ActivityHotelDetails activity) {
        this.activity = activity;
    }
}
