/*
 * A city as read by Gson, with its id, name, country and time offset exposed through accessors.
 * toString returns the name, so converting a City to a string shows its name.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class City implements Serializable {
    private static final long serialVersionUID = -7722854072677809092L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("country")
    private Country country;
    @SerializedName("timeOffset")
    private String timeOffset;

    public City() {
    }

    public int cityId() {
        return mId;
    }

    public Country country() {
        return country;
    }

    public String name() {
        return mName;
    }

    public String timeOffset() {
        return timeOffset;
    }

    @Override
    public String toString() {
        return mName;
    }
}
