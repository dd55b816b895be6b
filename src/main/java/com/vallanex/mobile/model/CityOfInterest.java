/*
 * Mutable city reference made of an id and a name. The copy constructor takes both fields from
 * another instance. Each field has a same-named pair of methods: the form with no argument reads
 * it and the one-argument form replaces it.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityOfInterest implements Serializable {
    private static final long serialVersionUID = -8704735258480165103L;

    @SerializedName("id")
    private int cityId;
    @SerializedName("name")
    private String name;

    public CityOfInterest(int cityId, String name) {
        this.cityId = cityId;
        this.name = name;
    }

    public CityOfInterest(CityOfInterest other) {
        this.cityId = other.cityId;
        this.name = other.name;
    }

    public int cityId() {
        return cityId;
    }

    public void cityId(int cityId) {
        this.cityId = cityId;
    }

    public String name() {
        return name;
    }

    public void name(String name) {
        this.name = name;
    }
}
