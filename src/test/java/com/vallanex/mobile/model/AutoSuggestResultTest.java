/*
 * Parses a hand-built autosuggest reply through AutoSuggestDeserializer and checks the order and
 * fields of the items it yields.
 */
package com.vallanex.mobile.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoSuggestResultTest {
    /**
     * Wraps the given source objects as one group: the key, then topGroupedResults.hits.hits with
     * each hit's fields under source.
     */
    private static String group(String key, String sources) {
        return "{\"key\":\"" + key + "\",\"topGroupedResults\":{\"hits\":{\"hits\":[" + sources + "]}}}";
    }

    @Test
    public void groupsComeOutAsCitiesAddressesPoisThenHotels() {
        // Groups go in as hotels, an unknown key, pois, addresses and cities, out of the order
        // expected below.
        String json = "{\"hydra:member\":["
                + group("hotels", "{\"source\":{\"id\":11,\"name\":\"Hotel Sole\",\"url\":\"/h/11\"}}")
                + "," + group("unknown", "{\"source\":{\"id\":1,\"name\":\"x\"}}")
                + "," + group("pois", "{\"source\":{\"id\":5,\"name\":\"Colosseo\",\"lat\":41.89,\"lng\":12.49}}")
                + "," + group("addresses", "{\"source\":{\"id\":\"place-7\",\"name\":\"Via Roma 1\"}}")
                + "," + group("cities", "{\"source\":{\"id\":3,\"name\":\"Roma\"}}")
                + "]}";
        Gson gson = new GsonBuilder().registerTypeAdapter(AutoSuggestResult.class,
                new AutoSuggestResult.AutoSuggestDeserializer()).create();
        AutoSuggestResult result = gson.fromJson(json, AutoSuggestResult.class);

        // Five groups give four items: the unknown key is dropped and the rest come out as city,
        // address, POI, hotel.
        assertEquals(4, result.size());
        assertEquals(AutoSuggestResult.ResultType.CITY, result.item(0).type());
        assertEquals("Roma", ((AutoSuggestResult.City) result.item(0).item()).name());
        // The address id is a string, unlike the numeric ids of the other kinds.
        assertEquals("place-7", ((AutoSuggestResult.Address) result.item(1).item()).id());
        AutoSuggestResult.Poi poi = (AutoSuggestResult.Poi) result.item(2).item();
        assertEquals(41.89, poi.latitude(), 1e-9);
        assertEquals(12.49, poi.longitude(), 1e-9);
        assertEquals(11, ((AutoSuggestResult.Hotel) result.item(3).item()).id());
    }
}
