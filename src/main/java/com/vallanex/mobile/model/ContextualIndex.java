/*
 * Groups the points of interest, cities and hotels of one index response into three lists. The
 * constructor stores the given list references as they are, and the accessors return those same
 * references.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContextualIndex {
    @SerializedName("pois")
    final List<POI> mPOIs;
    @SerializedName("cities")
    final List<CityIndex> mCities;
    @SerializedName("hotels")
    final List<HotelIndex> mHotels;

    public ContextualIndex(List<POI> pois, List<CityIndex> cities, List<HotelIndex> hotels) {
        mPOIs = pois;
        mCities = cities;
        mHotels = hotels;
    }

    public List<CityIndex> cities() {
        return mCities;
    }

    public List<HotelIndex> hotels() {
        return mHotels;
    }

    public List<POI> pois() {
        return mPOIs;
    }
}
