/*
 * Gson model of the server's reply to a device registration: client user id, device identifier,
 * favourite hotels, a reservations flag, optional banner info and a splash flag. StartupController
 * reads the client id, skipSplash and bannerInfo from it.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ApplicationInstance implements Serializable {

    private static final long serialVersionUID = -354229081182967661L;

    public class BannerInfo implements Serializable {
        @SerializedName("discountCode")
        public String discountCode;
    }

    @SerializedName("bannerInfo")
    private BannerInfo bannerInfo;

    @SerializedName("deviceIdentifier")
    private String deviceIdentifier;

    @SerializedName("favorites")
    private List<Hotel> favorites;

    @SerializedName("idClientUser")
    private int idClientUser;

    @SerializedName("hasReservations")
    private boolean hasReservations;

    /**
     * Boxed so an absent key stays null. skipSplash() turns null into false, so the banner is kept
     * unless the server sends true.
     */
    @SerializedName("skipSplash")
    private Boolean skipSplash;

    public ApplicationInstance() {
    }

    public BannerInfo bannerInfo() {
        return this.bannerInfo;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public List<Hotel> getFavorites() {
        return favorites;
    }

    public int getIdClientUser() {
        return idClientUser;
    }

    public boolean hasReservations() {
        return hasReservations;
    }

    public boolean skipSplash() {
        return (this.skipSplash != null) ? this.skipSplash : false;
    }
}
