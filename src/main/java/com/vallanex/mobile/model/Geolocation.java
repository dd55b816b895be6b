/*
 * Place suggestion holding a description and a place id, set once by the constructor or read by
 * Gson from the "description" and "place_id" keys.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

public class Geolocation {
    @SerializedName("description")
    private final String mDescription;
    @SerializedName("place_id")
    private final String mPlaceId;

    public Geolocation(String description, String placeId) {
        mDescription = description;
        mPlaceId = placeId;
    }

    public String description() {
        return mDescription;
    }

    public String placeId() {
        return mPlaceId;
    }
}
