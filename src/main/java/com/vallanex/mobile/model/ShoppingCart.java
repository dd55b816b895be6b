package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A cart deserialized from the server; every field may be absent in the JSON and end up null or
 * zero.
 */
public class ShoppingCart implements Serializable {
    private static final long serialVersionUID = 4324178385537651194L;

    /**
     * attributes for booking the package
     */
    @SerializedName("bookingAttributes")
    private BookingAttributes bookingAttributes;

    /**
     * The shopping cart id
     */
    @SerializedName("idShoppingCart")
    private int idShoppingCart;

    /**
     * all the reservation items in this shopping cart
     */
    @SerializedName("items")
    private List<ReservationItem> items;

    /**
     * Total prices for this shopping cart
     */
    @SerializedName("pricesTotal")
    private Price pricesTotal;

    /**
     * Hotel object information, destination for this shopping cart
     */
    @SerializedName("hotel")
    private Hotel hotel;

    public ShoppingCart() {
    }

    public BookingAttributes bookingAttributes() {
        return bookingAttributes;
    }

    public Hotel hotel() {
        return hotel;
    }

    public int idHotel() {
        // -1 marks a cart with no hotel.
        return hotel == null ? -1 : hotel.idHotel();
    }

    public int idShoppingCart() {
        return idShoppingCart;
    }

    public Integer stars() {
        return hotel != null ? hotel.stars() : null;
    }

    public List<ReservationItem> items() {
        return items;
    }

    /**
     * return the full address of the hotel
     */
    public String getFullAddress() {
        return hotel == null ? null : hotel.fullAddress();
    }

    /**
     * Returns the best price cost
     */
    public float bestPrice() {
        // A missing total reads as 0.
        return pricesTotal != null ? pricesTotal.best() : 0;
    }

    /**
     * Return the stars string of the hotel
     */
    public String starsString() {
        return hotel != null ? hotel.starsString() : null;
    }

    /**
     * Get the name of the hotel
     */
    public String hotelName() {
        return hotel == null ? null : hotel.name();
    }

    /**
     * Return which combination of payment-methods is available for the package
     */
    public BookingAttributes.EnabledPayment enabledPayment() {
        if (bookingAttributes != null)
            return bookingAttributes.enabledPayment();
        // A missing bookingAttributes is reported as UNDEFINED, not null.
        return BookingAttributes.EnabledPayment.UNDEFINED;
    }

    /**
     * Can the package be prepaid
     */
    public boolean canPrepay() {
        if (bookingAttributes != null) {
            BookingAttributes.EnabledPayment enabled = bookingAttributes.enabledPayment();
            // ALL includes prepayment.
            return enabled == BookingAttributes.EnabledPayment.ALL || enabled == BookingAttributes.EnabledPayment.PREPAY;
        }

        return false;
    }

    /**
     * Can the package be paid at the hotel
     */
    public boolean canPayAtHotel() {
        if (bookingAttributes != null) {
            BookingAttributes.EnabledPayment enabled = bookingAttributes.enabledPayment();
            // ALL includes paying at the hotel.
            return enabled == BookingAttributes.EnabledPayment.ALL || enabled == BookingAttributes.EnabledPayment.HOTEL;
        }

        return false;
    }

    /**
     * Are the credit-card details needed for the package (null if not available)
     */
    public Boolean isCreditCardNeeded() {
        if (bookingAttributes != null) {
            // Null is returned when the attributes are absent, so callers need to tell "unknown"
            // apart from false.
            return bookingAttributes.creditCardNeeded();
        }
        return null;
    }

    /**
     * Is the package on request (null if not available)
     */
    public Boolean isOnRequest() {
        if (bookingAttributes != null) {
            return bookingAttributes.isOnRequest();
        }
        return null;
    }
}
