/*
 * Holds the booking attributes of an offer, which Gson reads from the keys named in each
 * @SerializedName, and exposes them through read-only accessors. The payment field arrives as a
 * one-letter code. enabledPayment() passes it through the static enabledPayment(String) to turn it
 * into an EnabledPayment value. Check-in and check-out times are cut to their first five
 * characters when read.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingAttributes implements Serializable {
    private static final long serialVersionUID = -56539163322910340L;

    public static final String PAY_HOTEL_ = "H";
    public static final String PAY_PREPAY_ = "P";
    public static final String PAY_ALL_ = "A";

    public enum EnabledPayment {
        HOTEL,
        PREPAY,
        ALL,
        UNDEFINED
    }

    /**
     * Maps "H", "P" and "A" to HOTEL, PREPAY and ALL, and any other code to UNDEFINED. A null
     * argument throws NullPointerException, because switching on a null String does.
     */
    public static EnabledPayment enabledPayment(String paymentType) {
        switch (paymentType) {
            case PAY_HOTEL_:
                return EnabledPayment.HOTEL;
            case PAY_PREPAY_:
                return EnabledPayment.PREPAY;
            case PAY_ALL_:
                return EnabledPayment.ALL;
            default:
                return EnabledPayment.UNDEFINED;
        }
    }

    @SerializedName("canBeBooked")
    private Boolean canBeBooked;
    @SerializedName("canBeCancelled")
    private Boolean canBeCancelled;
    @SerializedName("cancellationPolicy")
    private String cancellationPolicy;
    @SerializedName("onRequest")
    private Boolean onRequest;
    @SerializedName("codeConfirmed")
    private Boolean codeConfirmed;
    @SerializedName("creditCardNeeded")
    private Boolean creditCardNeeded;
    @SerializedName("availability")
    private Integer availability;
    @SerializedName("state")
    private String state;

    @SerializedName("checkInTime")
    private String checkInTime;
    @SerializedName("checkOutTime")
    private String checkOutTime;
    @SerializedName("enabledPaymentMethods")
    private String enabledPaymentMethods;

    /**
     * The boolean fields are boxed, so their accessors return null when the key was missing from
     * the JSON.
     */
    public Boolean canBeBooked() { return canBeBooked; }

    public Boolean canBeCancelled() { return canBeCancelled; }

    public String cancellationPolicy() { return cancellationPolicy; }

    public Boolean codeConfirmed() { return codeConfirmed; }

    public Boolean creditCardNeeded() { return creditCardNeeded; }

    public EnabledPayment enabledPayment() {
        return BookingAttributes.enabledPayment(this.enabledPaymentMethods);
    }

    public Integer getAvailability() {
        return availability;
    }

    /**
     * Needs a stored time of at least five characters, e.g. "14:00:00" returns "14:00";
     * getCheckOutTime cuts the same way.
     */
    public String getCheckInTime() {
        return checkInTime.substring(0, 5);
    }

    public String getCheckOutTime() {
        return checkOutTime.substring(0, 5);
    }

    public Boolean isOnRequest() {
        return onRequest;
    }

    public String state() {
        return state;
    }
}
