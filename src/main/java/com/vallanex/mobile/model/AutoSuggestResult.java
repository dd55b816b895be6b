/*
 * Parses an autosuggest search response into one flat, ordered list of typed results and serves
 * them by position. A custom Gson deserializer walks the hydra:member groups and reads each
 * group's key and nested hits. From each hit's source object it builds a City, Hotel, Address or
 * Poi and wraps it in a ResultItem tagged with its ResultType. These are inner classes, so every
 * item is tied to the AutoSuggestResult that created it. Callers then read the list through size
 * and item(position).
 */
package com.vallanex.mobile.model;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AutoSuggestResult implements Serializable {

    protected final static String TAG = "AutoSuggestResult";

    private static final long serialVersionUID = 2934797249351167268L;

    public static class AutoSuggestDeserializer implements JsonDeserializer<AutoSuggestResult> {

        @Override
        public AutoSuggestResult deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context
        ) throws JsonParseException {

            AutoSuggestResult result = new AutoSuggestResult();
            JsonObject document = json.getAsJsonObject();
            JsonArray groups = document.get("hydra:member").getAsJsonArray();
            if (groups != null) {
                // Hits are collected per group type first, so the final order does not depend on
                // the order of groups in the response.
                ArrayList<ResultItem> cities = new ArrayList<>();
                ArrayList<ResultItem> addresses = new ArrayList<>();
                ArrayList<ResultItem> pois = new ArrayList<>();
                ArrayList<ResultItem> hotels = new ArrayList<>();
                for (int i = 0 ; i < groups.size() ; ++i) {
                    JsonObject group = groups.get(i).getAsJsonObject();
                    // Each group needs key and topGroupedResults. If either is missing, get
                    // returns null and the following call throws.
                    String key = group.get("key").getAsString();
                    JsonObject results = group.get("topGroupedResults").getAsJsonObject();
                    switch (key) {
                        case "cities":
                            // Hits sit two levels deep under hits.hits, and each hit's payload is
                            // its source object. Every group type reads the same path.
                            JsonArray array = results.get("hits").getAsJsonObject().get("hits").getAsJsonArray();
                            for (int j = 0 ; j < array.size() ; ++j) {
                                JsonObject hit = array.get(j).getAsJsonObject();
                                JsonObject item = hit.get("source").getAsJsonObject();
                                // Result classes are inner classes, so they are created through
                                // the owning result.
                                City city = result.new City(item);
                                cities.add(result.new ResultItem(ResultType.CITY, city));
                            }
                            break;
                        case "hotels":
                            array = results.get("hits").getAsJsonObject().get("hits").getAsJsonArray();
                            for (int j = 0 ; j < array.size() ; ++j) {
                                JsonObject hit = array.get(j).getAsJsonObject();
                                JsonObject item = hit.get("source").getAsJsonObject();
                                Hotel hotel = result.new Hotel(item);
                                hotels.add(result.new ResultItem(ResultType.HOTEL, hotel));
                            }
                            break;
                        case "addresses":
                            array = results.get("hits").getAsJsonObject().get("hits").getAsJsonArray();
                            for (int j = 0 ; j < array.size() ; ++j) {
                                JsonObject hit = array.get(j).getAsJsonObject();
                                JsonObject item = hit.get("source").getAsJsonObject();
                                Address address = result.new Address(item);
                                addresses.add(result.new ResultItem(ResultType.ADDRESS, address));
                            }
                            break;
                        case "pois":
                            array = results.get("hits").getAsJsonObject().get("hits").getAsJsonArray();
                            for (int j = 0 ; j < array.size() ; ++j) {
                                JsonObject hit = array.get(j).getAsJsonObject();
                                JsonObject item = hit.get("source").getAsJsonObject();
                                Poi poi = result.new Poi(item);
                                pois.add(result.new ResultItem(ResultType.POI, poi));
                            }
                            break;
                        // Groups with any other key are logged and dropped, and their hits do not
                        // appear in the result.
                        default:
                            Log.d(AutoSuggestResult.TAG, "Unknown autosuggest group type");
                            break;
                    }
                }
                // Example: groups arriving as hotels with 2 hits, then cities with 1, give the
                // items city, hotel, hotel. The fixed order is cities, addresses, pois, hotels.
                result.items = new ArrayList<ResultItem>();
                result.items.addAll(cities);
                result.items.addAll(addresses);
                result.items.addAll(pois);
                result.items.addAll(hotels);
            }
            return result;
        }
    }

    public enum ResultType {
        CITY,
        HOTEL,
        ADDRESS,
        POI
    }

    /**
     * Built from a hit's source. name and id must be present, and id must be numeric or getAsInt
     * throws.
     */
    public class City implements Serializable {
        @SerializedName("name")
        private String name;

        @SerializedName("id")
        private int id;

        public City(JsonObject item) {
            name = item.get("name").getAsString();
            id = item.get("id").getAsInt();
        }

        public int id() {
            return this.id;
        }

        public String name() {
            return this.name;
        }
    }

    /**
     * The JSON constructor also requires url. The three-argument constructor builds one directly
     * from values.
     */
    public class Hotel implements Serializable {
        @SerializedName("name")
        private String name;

        @SerializedName("id")
        private int id;

        @SerializedName("url")
        private String url;

        public Hotel(JsonObject item) {
            name = item.get("name").getAsString();
            id = item.get("id").getAsInt();
            url = item.get("url").getAsString();
        }

        public Hotel(String name, int id, String url) {
            this.name = name;
            this.id = id;
            this.url = url;
        }

        public int id() {
            return this.id;
        }

        public String name() {
            return this.name;
        }
    }

    /**
     * Unlike the other result types, the id is read as a string, so non-numeric ids are accepted.
     */
    public class Address implements Serializable {
        @SerializedName("name")
        private String name;

        @SerializedName("id")
        private String id;

        public Address(JsonObject item) {
            name = item.get("name").getAsString();
            id = item.get("id").getAsString();
        }

        public String id() {
            return this.id;
        }

        public String name() {
            return this.name;
        }
    }

    /**
     * Reads lng and lat as doubles into longitude and latitude. All four keys are required.
     */
    public class Poi implements Serializable {
        @SerializedName("name")
        private String name;

        @SerializedName("id")
        private int id;

        @SerializedName("lng")
        private double longitude;

        @SerializedName("lat")
        private double latitude;

        public Poi(JsonObject item) {
            name = item.get("name").getAsString();
            id = item.get("id").getAsInt();
            longitude = item.get("lng").getAsDouble();
            latitude = item.get("lat").getAsDouble();
        }

        public int id() {
            return this.id;
        }

        public double latitude() {
            return this.latitude;
        }

        public double longitude() {
            return this.longitude;
        }

        public String name() {
            return this.name;
        }
    }

    /**
     * item() is typed Object; the ResultType tells which class it holds: CITY a City, HOTEL a
     * Hotel, ADDRESS an Address, POI a Poi.
     */
    public class ResultItem implements Serializable {

        ResultType type;
        Object item;

        public ResultItem(ResultType type, Object item) {
            this.type = type;
            this.item = item;
        }

        public Object item() {
            return this.item;
        }

        public ResultType type() {
            return this.type;
        }

    }

    /**
     * Null until the deserializer fills it; item and size treat null as empty.
     */
    private List<ResultItem> items;

    /**
     * Out-of-range or negative positions return null instead of throwing, e.g. position 3 of a
     * 3-item list gives null.
     */
    public ResultItem item(final int position) {
        return ((this.items != null) && (position >= 0) && (position < this.items.size())) ? this.items.get(position) : null;
    }

    public int size() {
        int c = 0;
        if (this.items != null)
            c = this.items.size();
        return c;
    }
}
