/*
 * Country data as read by Gson: id, name and code, support contacts, currency, available cultures,
 * main city and flags, each read through a plain accessor. The WhatsApp account field is final and
 * starts from the WHATSAPP_ACCOUNT constant. The other fields have no defaults and keep their
 * language default values until set from JSON.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Country implements Serializable {
    private static final long serialVersionUID = 1927518172242160662L;
    public static final String WHATSAPP_ACCOUNT = "390000000000";

    @SerializedName("id")
    private Integer mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("code")
    private String mCode;
    @SerializedName("imageUrl")
    private String mImageUrl;
    @SerializedName("supportNumber")
    private String mSupportNumber;
    @SerializedName("supportWhatsApp")
    private final String whatsAppAccount = WHATSAPP_ACCOUNT;
    @SerializedName("currencyCode")
    private String mCurrencyCode;
    @SerializedName("currencySymbol")
    private String mCurrencySymbol;
    @SerializedName("cultures")
    private Culture[] cultures;
    @SerializedName("mainCity")
    private CityOfInterest mainCity;
    @SerializedName("contextualShowApp")
    private Boolean contextualShowApp;
    @SerializedName("timeOffset")
    private String timeOffset;

    public Country() {
    }

    public String code() {
        return mCode;
    }

    /**
     * Boxed, so it returns null when the key was absent.
     */
    public Boolean contextualShowApp() { return contextualShowApp; }

    /**
     * Returns the array itself, so changes a caller makes to its elements show in this object.
     */
    public Culture[] cultures() {
        return cultures;
    }

    public String currencyCode() {
        return mCurrencyCode;
    }

    public String currencySymbol() {
        return mCurrencySymbol;
    }

    public Integer id() {
        return mId;
    }

    public String imageUrl() {
        return mImageUrl;
    }

    public CityOfInterest mainCity() {
        return mainCity;
    }

    public String name() {
        return mName;
    }

    public String supportNumber() {
        return mSupportNumber;
    }

    public String whatsAppAccount() { return whatsAppAccount; }
}
