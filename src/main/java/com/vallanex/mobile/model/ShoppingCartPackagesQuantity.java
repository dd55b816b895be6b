package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartPackagesQuantity {

    @SerializedName("idShoppingCart")
    private int idShoppingCart;
    @SerializedName("items")
    private List<ReservationItemQuantity> items;

    /**
     * A null cart leaves items null and the id at 0; a cart with a null items list gives an empty
     * list.
     */
    public ShoppingCartPackagesQuantity(ShoppingCart shoppingCart) {
        if (shoppingCart != null) {
            this.items = new ArrayList<>();
            this.idShoppingCart = shoppingCart.idShoppingCart();

            if (shoppingCart.items() != null) {
                for (ReservationItem item : shoppingCart.items()) {
                    this.items.add(new ReservationItemQuantity(item));
                }
            }
        }
    }
}
