/*
 * Latitude and longitude of a hotel, read from the JSON keys lat and lng; both are boxed and stay
 * null when missing.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable {
  private static final long serialVersionUID = -6211958621452982151L;

  @SerializedName("lat") private Double latitude;

  @SerializedName("lng") private Double longitude;

  public Double latitude() {
    return this.latitude;
  }

  public Double longitude() {
    return this.longitude;
  }
}
