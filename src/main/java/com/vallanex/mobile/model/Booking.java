/*
 * Gson and Serializable model of a booking with its hotel, user, reservation items, total price
 * and attributes. The state, price and cancellation queries read through the nested attributes and
 * price objects. When those are absent they fall back to UNDEFINED, 0 or false, so none of these
 * queries returns null.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Booking implements Serializable {

    private static final long serialVersionUID = -3643894034122830986L;

    /**
     * One-letter codes that state(String) matches the attributes' state against. UNDEFINED has no
     * code.
     */
    public static final String TENTATIVE_ = "T";
    public static final String SUSPENDED_ = "S";
    public static final String RESERVED_ = "R";
    public static final String CANCELLED_ = "C";
    public static final String NOSHOW_ = "N";

    public enum State {
        TENTATIVE,
        SUSPENDED,
        RESERVED,
        CANCELLED,
        NOSHOW,
        UNDEFINED,
    }

    @SerializedName("idBooking")
    private int idBooking;

    @SerializedName("tentativeBookingCode")
    private String tentativeBookingCode;

    @SerializedName("day")
    private Date day;

    @SerializedName("pricesTotal")
    private Price pricesTotal;

    @SerializedName("hotel")
    private Hotel hotel;

    @SerializedName("user")
    private UserAccount user;

    @SerializedName("reservations")
    private List<ReservationItem> items;

    @SerializedName("bookingAttributes")
    private BookingAttributes bookingAttributes;

    /**
     * Maps a code to a State, e.g. "R" to RESERVED; an unknown or null code gives UNDEFINED.
     */
    public static State state(String value) {
        if (Booking.TENTATIVE_.equals(value))
            return State.TENTATIVE;
        else if (Booking.SUSPENDED_.equals(value))
            return State.SUSPENDED;
        else if (Booking.RESERVED_.equals(value))
            return State.RESERVED;
        else if (Booking.CANCELLED_.equals(value))
            return State.CANCELLED;
        else if (Booking.NOSHOW_.equals(value))
            return State.NOSHOW;
        return State.UNDEFINED;
    }

    /**
     * Boolean.TRUE.equals treats a null attribute value the same as false.
     */
    public boolean codeConfirmed() {
        if (bookingAttributes != null)
            return Boolean.TRUE.equals(bookingAttributes.codeConfirmed());
        return false;
    }

    public boolean canBeCancelled() {
        if (bookingAttributes != null)
            return Boolean.TRUE.equals(bookingAttributes.canBeCancelled());
        return false;
    }

    /**
     * Example: attributes with state "C" give CANCELLED, and a booking without attributes gives
     * UNDEFINED.
     */
    public State getState() {
        if (bookingAttributes != null)
            return Booking.state(bookingAttributes.state());
        return State.UNDEFINED;
    }

    public int getIdBooking() {
        return this.idBooking;
    }

    /**
     * Delegates to the total price's best(). Without a total it returns 0.0, which callers cannot
     * tell apart from a real zero price.
     */
    public float bestPrice() {
        if (pricesTotal != null)
            return pricesTotal.best();
        return 0.0F;
    }

    public List<ReservationItem> items() {
        return this.items;
    }

    public Hotel hotel() {
        return hotel;
    }

    /**
     * Null when the booking has no hotel; otherwise the hotel's own string.
     */
    public String starsString() {
        if (hotel != null)
            return hotel.starsString();
        return null;
    }

    public Date getDay() {
        return this.day;
    }

    public String tentativeBookingCode() {
        return this.tentativeBookingCode;
    }

}
