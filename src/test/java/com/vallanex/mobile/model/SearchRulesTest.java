/*
 * Checks plain rules of the search model: SearchFilters check-in and check-out times, the Gson
 * form of a HotelSearch, and which SearchLocation values are valid and where their distance is
 * measured from.
 */
package com.vallanex.mobile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Date;

import org.junit.Test;

public class SearchRulesTest {
    @Test
    public void filterTimesParseHoursAndMinutesWithDefaults() {
        SearchFilters filters = new SearchFilters();
        // A new filter set reads 12:00 for check-in and minute 0 for check-out.
        assertEquals(12, filters.getCheckInTimeHour());
        assertEquals(0, filters.getCheckOutTimeMinute());
        filters.setCheckIn("09:30:00");
        filters.setCheckOut("ab:cd:00");
        assertEquals(9, filters.getCheckInTimeHour());
        assertEquals(30, filters.getCheckInTimeMinute());
        // The unparseable check-out keeps the 12:00 default instead of throwing.
        assertEquals(12, filters.getCheckOutTimeHour());
        assertEquals(0, filters.getCheckOutTimeMinute());
    }

    @Test
    public void onlyBookableFalseIsLeftOutOfTheSearch() {
        SearchFilters filters = new SearchFilters();
        filters.setOnlyBookablePackages(true);
        assertTrue(filters.getOnlyBookablePackages());
        filters.setOnlyBookablePackages(false);
        assertFalse(filters.getOnlyBookablePackages());
        // The second constructor argument is the one read back below as location.idSearchEntity.
        HotelSearch search = new HotelSearch(1, new SearchLocation(SearchLocation.CITY, 7, null, null, null, null), null, new Date(), null);
        search.setFilters(filters);
        JsonObject json = new Gson().toJsonTree(search).getAsJsonObject();
        // The getter reads false, yet the key is absent from the JSON, so false is sent as no
        // value at all.
        assertFalse(json.getAsJsonObject("filters").has("onlyBookablePackages"));
        assertEquals(7, json.getAsJsonObject("location").get("idSearchEntity").getAsInt());
    }

    @Test
    public void locationValidityPerType() {
        assertTrue(new SearchLocation(SearchLocation.CITY, 3, null, null, null, null).isValid());
        // A hotel without an entity id is invalid.
        assertFalse(new SearchLocation(SearchLocation.HOTEL, null, null, null, null, null).isValid());
        assertTrue(new SearchLocation(SearchLocation.ADDRESS, null, 45.0, 9.0, null, null).isValid());
        // An address with latitude alone is invalid; both coordinates are needed.
        assertFalse(new SearchLocation(SearchLocation.ADDRESS, null, 45.0, null, null, null).isValid());
        assertFalse(new SearchLocation(SearchLocation.FREETEXT, null, null, null, null, "").isValid());
        assertFalse(new SearchLocation(9, 1, null, null, null, null).isValid());
    }

    @Test
    public void distanceDependsOnWhereThePositionComesFrom() {
        SearchLocation nearHere = new SearchLocation(SearchLocation.ADDRESS, null, 45.0, 9.0, null, null);
        // Coordinates without a place id count as near here: distance is measured from the device
        // and is allowed.
        assertTrue(nearHere.isNearHere());
        assertTrue(nearHere.allowDistance());
        assertEquals(SearchLocation.DistanceType.DISTANCE_FROM_DEVICE, nearHere.getDistanceType());
        SearchLocation address = new SearchLocation(SearchLocation.ADDRESS, null, null, null, "place-1", "Via Roma");
        // Given by place id and text instead, the address is not near here, and distance from the
        // place is not allowed.
        assertFalse(address.isNearHere());
        assertFalse(address.allowDistance());
        assertEquals(SearchLocation.DistanceType.DISTANCE_FROM_PLACE, address.getDistanceType());
        assertEquals(SearchLocation.DistanceType.DISTANCE_FROM_SEARCH,
                new SearchLocation(SearchLocation.POI, 2, 45.0, 9.0, null, null).getDistanceType());
        assertFalse(new SearchLocation(SearchLocation.CITY, 3, null, null, null, null).allowDistance());
        // An unknown type has no distance type, so callers must handle null.
        assertNull(new SearchLocation(9, 1, null, null, null, null).getDistanceType());
    }
}
