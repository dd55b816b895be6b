/*
 * Language and region setting with an id, a name, a display name, an ISO 3166 alpha-2 country code
 * and an ISO 639-1 language code. The constructor or Gson sets these from the named keys.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Culture implements Serializable {
    @SerializedName("id")
    private final String mId;
    @SerializedName("name")
    private final String mName;
    @SerializedName("displayName")
    private final String mDisplayName;
    @SerializedName("iso3166a2Code")
    private final String mISO3166a2Code;
    @SerializedName("iso6391Language")
    private final String mISO6391Language;
    /**
     * The constructor does not set this field, so it is false for instances built in code; it can
     * become true only when JSON sets it.
     */
    @SerializedName("webEnabled")
    private boolean mWebEnabled;

    public Culture(String id, String name, String displayName, String ISO3166a2Code, String ISO6391Language) {
        mId = id;
        mName = name;
        mDisplayName = displayName;
        mISO3166a2Code = ISO3166a2Code;
        mISO6391Language = ISO6391Language;
    }

    public String displayName() {
        return mDisplayName;
    }

    public String id() {
        return mId;
    }

    public boolean isWebEnabled() {
        return mWebEnabled;
    }

    public String iso3166a2Code() {
        return mISO3166a2Code;
    }

    public String iso6391Language() {
        return mISO6391Language;
    }

    public String name() {
        return mName;
    }
}
