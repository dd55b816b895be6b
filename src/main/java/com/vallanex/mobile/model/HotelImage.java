/*
 * Holds the large, medium and small URLs of one hotel image, read from the JSON keys l, m and s,
 * plus the hotel id; Hotel takes the m and s URLs of its first image.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotelImage implements Serializable {
  private static final long serialVersionUID = -9205295661958359861L;

  @SerializedName("idHotel") private int idHotel;

  //Large image
  @SerializedName("l") private String url_l;

  //Medium image
  @SerializedName("m") private String url_m;

  //Thumbnail image
  @SerializedName("s") private String url_s;

  /**
   * Boxes the primitive id, so the result is never null and is 0 when the key was absent.
   */
  public Integer getIdHotel() {
    return this.idHotel;
  }

  public String getUrl_l() {
    return this.url_l;
  }

  public String getUrl_m() {
    return this.url_m;
  }

  public String getUrl_s() {
    return this.url_s;
  }
}
