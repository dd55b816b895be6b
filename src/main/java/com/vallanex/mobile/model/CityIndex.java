/*
 * Immutable entry of a city index, holding an id, a city name, a country name and a translations
 * string. The constructor or Gson sets them once from the named keys, and the accessors read them
 * back.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

public class CityIndex {
    @SerializedName("id")
    private final Integer mId;
    @SerializedName("city")
    private final String mCity;
    @SerializedName("country")
    private final String mCountry;
    @SerializedName("cityTranslations")
    private final String mCityTranslations;

    public CityIndex(Integer id, String city, String country, String cityTranslations) {
        mId = id;
        mCity = city;
        mCountry = country;
        mCityTranslations = cityTranslations;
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
