/*
 * Describes one search target exchanged as JSON: a type code from the constants below, plus
 * whichever of entity id, coordinates, place id or free text that type uses. isValid checks the
 * fields each type needs, while useClientPosition, allowDistance and getDistanceType decide where
 * distance is measured from. The type checks all unbox or dereference idSearchType, so they throw
 * on a null type.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchLocation implements Serializable
{
    private static final long serialVersionUID = 8933660639331149079L;

    /**
     * Codes stored in idSearchType and tested by the checks below.
     */
    public static final int CITY = 1;
    public static final int HOTEL = 2;
    public static final int POI = 3;
    public static final int ADDRESS = 4;
    public static final int FREETEXT = 5;

    public enum SearchType
    {
        SEARCH_CITY, SEARCH_HOTEL, SEARCH_POI, SEARCH_ADDRESS, SEARCH_FREETEXT
    }

    public enum DistanceType
    {
        DISTANCE_FROM_DEVICE, DISTANCE_FROM_PLACE, DISTANCE_FROM_SEARCH
    }

    @SerializedName("idSearchType")
    private final Integer idSearchType;
    @SerializedName("idSearchEntity")
    private final Integer idSearchEntity;
    @SerializedName("lat")
    private final Double latitude;
    @SerializedName("lng")
    private final Double longitude;
    @SerializedName("placeId")
    private final String placeId;
    @SerializedName("searchText")
    private final String searchText;

    public SearchLocation(Integer idSearchType, Integer idSearchEntity, Double latitude, Double longitude, String placeId, String searchText)
    {
        this.idSearchType = idSearchType;
        this.idSearchEntity = idSearchEntity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.placeId = placeId;
        this.searchText = searchText;
    }

    /**
     * True only when the type uses the client position and both coordinates are set; a CITY with
     * lat and lng gives true, a POI never does.
     */
    public boolean allowDistance()
    {
        return useClientPosition() && null != this.latitude && null != this.longitude;
    }

    /**
     * ADDRESS without placeId counts as a device search, as in isNearHere; otherwise POI or
     * ADDRESS measures from the place when searchText is set and from the search when it is not. A
     * code outside 1 to 5 gives null.
     */
    public DistanceType getDistanceType()
    {
        if (idSearchType == CITY || idSearchType == HOTEL)
            return DistanceType.DISTANCE_FROM_DEVICE;
        else if (idSearchType == POI || idSearchType == ADDRESS)
            return idSearchType == ADDRESS && placeId == null ? DistanceType.DISTANCE_FROM_DEVICE : this.searchText != null ? DistanceType.DISTANCE_FROM_PLACE : DistanceType.DISTANCE_FROM_SEARCH;
        else if (idSearchType == FREETEXT)
            return DistanceType.DISTANCE_FROM_SEARCH;
        return null;
    }

    public Integer getIdSearchEntity()
    {
        return idSearchEntity;
    }

    public Integer getIdSearchType()
    {
        return idSearchType;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public String getPlaceId()
    {
        return placeId;
    }

    public String getSearchText()
    {
        return searchText;
    }

    public boolean isNearHere()
    {
        return idSearchType.equals(ADDRESS) && placeId == null;
    }

    /**
     * CITY, HOTEL and POI need an entity id, ADDRESS needs a place id or both coordinates, and
     * FREETEXT needs non-empty text; unknown codes are invalid.
     */
    public boolean isValid()
    {
        if (idSearchType.equals(CITY) || idSearchType.equals(HOTEL) || idSearchType.equals(POI))
            return idSearchEntity != null;

        if (idSearchType.equals(ADDRESS))
            return placeId != null || (latitude != null && longitude != null);

        if (idSearchType.equals(FREETEXT))
            return searchText != null && !searchText.isEmpty();

        return false;
    }

    @Override
    public String toString()
    {
        return "SearchLocation{" +
                "idSearchType=" + idSearchType +
                ", idSearchEntity=" + idSearchEntity +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", placeId='" + placeId + '\'' +
                ", searchText='" + searchText + '\'' +
                '}';
    }

    /**
     * False for a POI and for an ADDRESS with a placeId, true for every other code, including
     * unknown ones.
     */
    public boolean useClientPosition()
    {
        return !(idSearchType.equals(POI) || (idSearchType.equals(ADDRESS) && placeId != null));
    }
}
