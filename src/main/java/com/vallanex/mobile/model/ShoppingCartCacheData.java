/*
 * Holds the allotment id, search day and optional partner id sent as JSON for a cart cache entry.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShoppingCartCacheData {

    @SerializedName("idAllotment")
    private final int idAllotment;

    @SerializedName("searchDate")
    private final String searchDate;

    @SerializedName("idPartner")
    private Integer idPartner;

    public ShoppingCartCacheData(int idAllotment, Date searchDate) {
        this.idAllotment = idAllotment;
        // Locale.US keeps the yyyy-MM-dd digits ASCII, and a null date falls back to the current
        // day.
        SimpleDateFormat dFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.searchDate = dFormatter.format(searchDate != null ? searchDate : new Date());
    }

    public void setIdPartner(Integer idPartner) {
        this.idPartner = idPartner;
    }
}
