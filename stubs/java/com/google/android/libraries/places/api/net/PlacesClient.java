// Stand-in for the Places SDK's PlacesClient. It resolves the place ids that the backend stand-in
// hands out for addresses and points of interest, from the same seed data file (the "places" of the
// classpath resource "seed.json", when present), and fails with ApiException (NOT_FOUND) for any
// other id. Tasks complete on the main looper.
package com.google.android.libraries.places.api.net;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class PlacesClient {
    /** Status code of a place id that is not known. */
    public static final int NOT_FOUND = 9013;

    private static Map<String, JsonObject> seedPlaces;

    /** Made by Places.createClient. */
    public PlacesClient() {
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonObject found = places().get(request.placeId);
            if (found == null) {
                source.setException(new ApiException(NOT_FOUND, "No place with id " + request.placeId));
                return;
            }
            String name = request.placeFields.contains(Place.Field.NAME) ? found.get("name").getAsString() : null;
            LatLng latLng = request.placeFields.contains(Place.Field.LAT_LNG)
                    ? new LatLng(found.get("lat").getAsDouble(), found.get("lng").getAsDouble()) : null;
            source.setResult(new FetchPlaceResponse(new Place(name, latLng)));
        });
        return source.getTask();
    }

    /** The seed file's places by place id, read once. */
    private static synchronized Map<String, JsonObject> places() {
        if (seedPlaces == null) {
            seedPlaces = new HashMap<>();
            InputStream in = PlacesClient.class.getClassLoader().getResourceAsStream("seed.json");
            if (in != null) {
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
                    for (JsonElement entry : seed.getAsJsonArray("places")) {
                        JsonObject place = entry.getAsJsonObject();
                        seedPlaces.put(place.get("placeId").getAsString(), place);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Can't read seed.json", e);
                }
            }
        }
        return seedPlaces;
    }
}
