package com.vallanex.mobile;

import com.vallanex.mobile.model.HotelPackage;
import com.vallanex.mobile.model.HydraCollection;

import f.b_2;

import java.util.ArrayList;

/**
 * Loads the hotel's packages and shows them in their sections.
 */
class HotelPackagesCallback implements f.d_2<HydraCollection<HotelPackage>> {
    final ActivityHotelDetails activity;

    @Override
    public void a(b_2<HydraCollection<HotelPackage>> call, f.E<HydraCollection<HotelPackage>> response) {
        if (response.d()) {
            // The body is assumed non-null once the response is successful.
            ArrayList<HotelPackage> list = response.a().member();
            if (list != null) {
                this.activity.hotelPackages = list;
                this.activity.updatePackageSections();
                return;
            }
        }
        // Shown when the request fails or no member list came back.
        this.activity.showErrorDialog();
    }

    @Override
    public void a(b_2<HydraCollection<HotelPackage>> call, Throwable t) {
    }

    HotelPackagesCallback(ActivityHotelDetails activity) {
        this.activity = activity;
    }
}
