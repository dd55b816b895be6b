/*
 * One line in a shopping cart: the reserved package, its allotment and cart item ids, and a
 * quantity, which is the only field with a setter.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReservationItem implements Serializable {
  private static final long serialVersionUID = -3965531406158879183L;

  @SerializedName("package") private HotelPackage hotelPackage;

  @SerializedName("idAllotment") private int idAllotment;

  @SerializedName("idShoppingCartItem") private int idShoppingCartItem;

  @SerializedName("quantity") private int quantity;

  public HotelPackage hotelPackage() {
    return this.hotelPackage;
  }

  public int idAllotment() {
    return this.idAllotment;
  }

  public int idShoppingCartItem() {
    return this.idShoppingCartItem;
  }

  public int quantity() {
    return this.quantity;
  }

  /**
   * ReservationItemQuantity copies this value when it is built, so set the quantity before
   * creating one.
   */
  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }
}
