/*
 * Holds one hotel as read from JSON through Gson's SerializedName keys, and turns the raw fields
 * into display values. Address pieces join into one line, the first image gives the main picture
 * and the thumbnail, package prices reduce to the lowest one, and the star count becomes a star
 * string. The boxed package count and availability fall back to 0 when absent, while the other
 * getters pass nulls through unchanged.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Hotel implements Serializable {
  private static final long serialVersionUID = 4165146304350220938L;

  @SerializedName("address") private String address;

  @SerializedName("averageRate") private Float averageRate;

  @SerializedName("averageRateDescription") private String averageRateDescription;

  @SerializedName("city") private City city;

  @SerializedName("description") private String description;

  @SerializedName("distance") private Integer distance;

  @SerializedName("id") private int id;

  @SerializedName("images") private List<HotelImage> images;

  @SerializedName("location") private Location location;

  /**
   * Both isMistery and isMystery read this one flag, so either name gives the same value.
   */
  @SerializedName("mistery") private boolean mistery;

  @SerializedName("name") private String name;

  @SerializedName("packages") private List<HotelPackage> packages;

  @SerializedName("packagesCount") private Integer packagesCount;

  @SerializedName("postalCode") private String postalCode;

  @SerializedName("showStars") private Boolean showStars;

  @SerializedName("services") private List<HotelService> services;

  @SerializedName("stars") private Integer stars;

  /**
   * The JSON key is starPlusCategory with a singular "star", though the field is named
   * starsPlusCategory; a rename of the field must keep this key.
   */
  @SerializedName("starPlusCategory") private String starsPlusCategory;

  @SerializedName("totalAvailability") private Integer totalAvailability;

  public String address() {
    return this.address;
  }

  public Float averageRate() {
    return this.averageRate;
  }

  public String averageRateDescription() {
    return this.averageRateDescription;
  }

  public City city() {
    return this.city;
  }

  public String description() {
    return this.description;
  }

  public Integer distance() {
    return this.distance;
  }

  /**
   * Joins address, postal code and city name, e.g. "Main St 5", "08001" and city "Barcelona" give
   * "Main St 5, 08001 Barcelona". A null address gives null even when postal code and city exist.
   * A missing postal code or city name just drops that part.
   */
  public String fullAddress() {
    String result = this.address;
    if (result != null && this.postalCode != null) {
      result = result.concat(", ").concat(this.postalCode);
    }
    if (result != null && this.city != null && this.city.name() != null) {
      result = result.concat(" ").concat(this.city.name());
    }
    return result;
  }

  /**
   * Returns the medium URL of the first image only; null when the list is null or empty.
   */
  public String getImage() {
    String result = null;
    if (this.images != null) {
      if (this.images.size() > 0) {
        result = this.images.get(0).getUrl_m();
      }
    }
    return result;
  }

  /**
   * Works like getImage but takes the small URL of the first image.
   */
  public String thumbnail() {
    String result = null;
    if (this.images != null) {
      if (this.images.size() > 0) {
        result = this.images.get(0).getUrl_s();
      }
    }
    return result;
  }

  public int idHotel() {
    return this.id;
  }

  public List<HotelImage> images() {
    return this.images;
  }

  public boolean isMistery() {
    return this.mistery;
  }

  public boolean isMystery() {
    return this.mistery;
  }

  public Location location() {
    return this.location;
  }

  /**
   * Scans every package and keeps the smallest bestPrice, e.g. packages at 80 and 65 give 65. A
   * null or empty package list gives null. bestPrice returns a primitive, so a package without
   * prices takes part with 0.
   */
  public Float minimumPrice() {
    Float result = null;
    if (this.packages != null) {
      for (HotelPackage p : this.packages) {
        Float minimum = p.bestPrice();
        if (minimum != null) {
          if (result == null || result.compareTo(minimum) > 0) result = minimum;
        }
      }
    }
    return result;
  }

  public String name() {
    return this.name;
  }

  public List<HotelPackage> packages() {
    return this.packages;
  }

  /**
   * A missing count deserializes as null and is reported here as 0.
   */
  public int packagesCount() {
    return this.packagesCount != null ? this.packagesCount : 0;
  }

  public List<HotelService> services() {
    return this.services;
  }

  public Boolean showStars() {
    return this.showStars;
  }

  public Integer stars() {
    return this.stars;
  }

  /**
   * A null showStars or stars gives null, as do stars outside 1 to 5, and then no category
   * suffix.
   */
  public String starsString() {
    String result = null;
    if (Boolean.TRUE.equals(this.showStars) && this.stars != null) {
      switch (this.stars) {
        case 1:
          result = "\u2605";
          break;
        case 2:
          result = "\u2605\u2605";
          break;
        case 3:
          result = "\u2605\u2605\u2605";
          break;
        case 4:
          result = "\u2605\u2605\u2605\u2605";
          break;
        case 5:
          result = "\u2605\u2605\u2605\u2605\u2605";
          break;
      }
      // The category text is appended right after the stars with no separator, e.g. 4 stars and
      // "S" give four star characters followed by S.
      if (result != null && this.starsPlusCategory != null && !this.starsPlusCategory.isEmpty())
        result = result.concat(this.starsPlusCategory);
    }
    return result;
  }

  /**
   * A null availability counts as 0.
   */
  public int totalAvailability() {
    return this.totalAvailability != null ? this.totalAvailability : 0;
  }
}
