/*
 * A service with an id, a name, and flags that tell whether it belongs to the hotel or to a room;
 * Hotel and Room each keep lists of these.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotelService implements Serializable {
  private static final long serialVersionUID = 1969964986080220662L;

  @SerializedName("id") private final int id;

  @SerializedName("name") private final String name;

  @SerializedName("hotelRelated") private final boolean hotelRelated;

  @SerializedName("roomRelated") private final boolean roomRelated;

  /**
   * The Integer id is unboxed into an int field, so passing null throws NullPointerException.
   */
  public HotelService(Integer id, String name, boolean hotelRelated,
      boolean roomRelated) {
    this.id = id;
    this.name = name;
    this.hotelRelated = hotelRelated;
    this.roomRelated = roomRelated;
  }

  public int getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public boolean isHotelRelated() {
    return this.hotelRelated;
  }
}
