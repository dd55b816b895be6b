/*
 * Immutable search-index entry for a hotel with its id, name, city, country, URL and keywords,
 * filled by Gson or by the constructor; LocationElement takes its name and id.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

public class HotelIndex {
  @SerializedName("city") private final String mCity;
  @SerializedName("country") private final String mCountry;
  @SerializedName("id") private final Integer mId;
  @SerializedName("keywords") private final String mKeywords;
  @SerializedName("name") private final String mName;
  @SerializedName("url") private final String mUrl;

  /**
   * Arguments come in the order id, name, city, country, url, keywords, which differs from the
   * field order; the five String parameters compile in any order, so a swap goes unnoticed.
   */
  public HotelIndex(Integer id, String name, String city,
      String country, String url, String keywords) {
    mId = id;
    mName = name;
    mCity = city;
    mCountry = country;
    mUrl = url;
    mKeywords = keywords;
  }

  public String city() {
    return this.mCity;
  }

  public String country() {
    return this.mCountry;
  }

  public Integer id() {
    return this.mId;
  }

  public String keywords() {
    return this.mKeywords;
  }

  public String name() {
    return this.mName;
  }

  public String url() {
    return this.mUrl;
  }
}
