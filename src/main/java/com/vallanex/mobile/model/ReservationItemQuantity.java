/*
 * A copy of a cart item's id and quantity taken at construction and serialized as a two-field
 * object; later setQuantity calls on the source item do not change it.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

public class ReservationItemQuantity {
  @SerializedName("idShoppingCartItem") private final int idShoppingCartItem;

  @SerializedName("quantity") private final int quantity;

  public ReservationItemQuantity(ReservationItem reservationItem) {
    this.idShoppingCartItem = reservationItem.idShoppingCartItem();
    this.quantity = reservationItem.quantity();
  }
}
