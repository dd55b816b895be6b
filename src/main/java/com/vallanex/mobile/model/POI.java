/*
 * A point of interest from search results, with category, city, country, coordinates and
 * translated names, all final and read through plain getters; LocationElement takes its name, id
 * and coordinates.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

public class POI {
  @SerializedName("category") private final String mCategory;
  @SerializedName("city") private final String mCity;
  @SerializedName("cityTranslations") private final String mCityTranslations;
  @SerializedName("country") private final String mCountry;
  @SerializedName("id") private final Integer mId;
  @SerializedName("idCategory") private final Integer mIdCategory;
  /**
   * Coordinates are boxed and may be null; LocationElement copies them unchanged.
   */
  @SerializedName("latitude") private final Double mLatitude;
  @SerializedName("longitude") private final Double mLongitude;
  @SerializedName("poi") private final String mPOI;
  @SerializedName("poiTranslations") private final String mPOITranslations;

  /**
   * Argument order is id, idCategory, city, country, category, poi, latitude, longitude, poiTr,
   * cityTr, so the POI translations come before the city translations, the reverse of the field
   * order. Several adjacent String parameters compile in any order, so a swap goes unnoticed.
   */
  public POI(Integer id, Integer idCategory, String city,
      String country, String category, String poi,
      Double latitude, Double longitude, String poiTr,
      String cityTr) {

    mId = id;
    mIdCategory = idCategory;
    mCity = city;
    mCountry = country;
    mCategory = category;
    mPOI = poi;
    mLatitude = latitude;
    mLongitude = longitude;
    mPOITranslations = poiTr;
    mCityTranslations = cityTr;
  }

  public String category() {
    return this.mCategory;
  }

  public String city() {
    return this.mCity;
  }

  public String cityTranslations() {
    return this.mCityTranslations;
  }

  public String country() {
    return this.mCountry;
  }

  public Integer id() {
    return this.mId;
  }

  public Integer idCategory() {
    return this.mIdCategory;
  }

  public Double latitude() {
    return this.mLatitude;
  }

  public Double longitude() {
    return this.mLongitude;
  }

  public String poi() {
    return this.mPOI;
  }

  public String poiTranslations() {
    return this.mPOITranslations;
  }
}
