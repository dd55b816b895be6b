/*
 * Request body that confirms a booking's code. It carries the booking id and tentative code from
 * the constructor, and codeConfirmed starts as true; nothing here changes it.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

public class BookingCodeConfirmation {
    @SerializedName("codeConfirmed")
    private boolean codeConfirmed = true;
    @SerializedName("idBooking")
    private final int idBooking;
    @SerializedName("tentativeBookingCode")
    private final String tentativeBookingCode;

    public BookingCodeConfirmation(int idBooking, String tentativeBookingCode) {
        this.idBooking = idBooking;
        this.tentativeBookingCode = tentativeBookingCode;
    }
}
