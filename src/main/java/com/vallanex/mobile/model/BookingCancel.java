/*
 * Request body for cancelling a booking. Gson writes the booking id and tentative code given to
 * the constructor, a state that defaults to Booking.CANCELLED_ and a cancellation reason id that
 * defaults to 1.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

public class BookingCancel {
    @SerializedName("state")
    private String state = Booking.CANCELLED_;
    @SerializedName("idCancellationReason")
    private int idCancellationReason = 1;
    @SerializedName("idBooking")
    private final int idBooking;
    @SerializedName("tentativeBookingCode")
    private final String tentativeBookingCode;

    public BookingCancel(int idBooking, String tentativeBookingCode) {
        this.idBooking = idBooking;
        this.tentativeBookingCode = tentativeBookingCode;
    }
}
