package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Search index entry for a city. Every field is final and set once, either in the constructor or
 * by deserialization.
 */
public class CityIndex {
    @SerializedName("id")
    private final Integer mId;
    @SerializedName("city")
    private final String mCity;
    @SerializedName("country")
    private final String mCountry;
    @SerializedName("cityTranslations")
    private final String mCityTranslations;

    /**
     * The tags argument is stored as the cityTranslations field.
     */
    public CityIndex(Integer id, String name, String country, String tags) {
        mId = id;
        mCity = name;
        mCountry = country;
        mCityTranslations = tags;
    }

    public String city() {
        return mCity;
    }

    public String cityTranslations() {
        return mCityTranslations;
    }

    public String country() {
        return mCountry;
    }

    public Integer id() {
        return mId;
    }
}
