/*
 * Relays package taps and package-button clicks from a card's package list to the holder's item
 * listener, passing the package and anchor unchanged. When the holder has no listener, both events
 * are dropped.
 */
package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.model.HotelPackage;

class HotelPackageListener implements HotelPackageAdapter.PackageClickListener {
    final ResultsAdapter.HotelViewHolder owner;

    HotelPackageListener(ResultsAdapter.HotelViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onPackageSelected(HotelPackage hotelPackage) {
        if (owner.listener != null)
            owner.listener.onPackageSelected(hotelPackage);
    }

    @Override
    public void onPackageButtonClicked(HotelPackage hotelPackage, View anchor) {
        if (owner.listener != null)
            owner.listener.onPackageButtonClicked(hotelPackage, anchor);
    }
}
