/*
 * Immutable Gson request body linking a client user to a hotel by id. The constructor takes the
 * user id first.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

public class ApplicationInstanceHotel {
    @SerializedName("idHotel")
    private final int idHotel;

    @SerializedName("idClientUser")
    private final int idClientUser;

    public ApplicationInstanceHotel(int idClientUser, int idHotel) {
        this.idClientUser = idClientUser;
        this.idHotel = idHotel;
    }
}
