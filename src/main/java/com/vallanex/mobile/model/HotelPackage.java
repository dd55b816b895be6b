/*
 * One bookable package of a hotel, linking its prices, booking attributes and room attributes.
 * Price and cancellation policy are read with fallbacks, while room name and night flag are read
 * straight from the Room.
 */
package com.vallanex.mobile.model;

import com.vallanex.mobile.support.AppSettings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotelPackage implements Serializable {
    private static final long serialVersionUID = 4262340742036856288L;

    @SerializedName("bookingAttributes") private BookingAttributes bookingAttributes;
    @SerializedName("idAllotment") private Integer idAllotment;
    @SerializedName("idHotel") private Integer idHotel;
    @SerializedName("packageAttributes") private Room packageAttributes;
    @SerializedName("prices") private Price prices;

    /**
     * Gives Price.best, or 0 when no prices were sent, so callers such as Hotel.minimumPrice
     * always get a number.
     */
    public float bestPrice() {
        return this.prices != null ? this.prices.best() : 0f;
    }

    public BookingAttributes bookingAttributes() {
        return this.bookingAttributes;
    }

    /**
     * Uses the package's own policy when both the attributes and their policy exist, and otherwise
     * the app-wide default from AppSettings.
     */
    public String cancellationPolicy() {
        return (this.bookingAttributes != null && this.bookingAttributes.cancellationPolicy() != null)
                ? this.bookingAttributes.cancellationPolicy()
                : AppSettings.getDefaultCancellationPolicy();
    }

    public Integer getIdAllotment() {
        return this.idAllotment;
    }

    /**
     * packageAttributes must be present: neither this method nor isNightPackage checks it, so a
     * null value throws NullPointerException.
     */
    public String getRoomName() {
        return this.packageAttributes.getName();
    }

    public Boolean isNightPackage() {
        return this.packageAttributes.isNightPackage();
    }

    public Room packageAttributes() {
        return this.packageAttributes;
    }
}
