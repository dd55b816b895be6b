/*
 * Actual and discounted amounts of one package price, reduced by best to the single price to show.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Serializable {
  private static final long serialVersionUID = -8656112833798961419L;

  @SerializedName("actual") private Float actual;

  @SerializedName("discounted") private Float discounted;

  public Float actual() {
    return this.actual;
  }

  /**
   * Prefers discounted, then actual, then 0, e.g. actual 120 with discounted 95 gives 95, actual
   * 120 alone gives 120, and neither gives 0.
   */
  public float best() {
    Float price =  discounted != null ? discounted : (actual != null ? actual : 0);
    return price.floatValue();
  }

  public Float discounted() {
    return this.discounted;
  }
}
