/*
 * Shows hotel search results as markers on a Google map inside the search results screen. Two
 * asynchronous inputs arrive separately: the map from getMapAsync and the results from the owning
 * activity's listener callback; each calls loadSearchLocation, which returns early until the
 * fragment is attached, the map exists and the mapReady flag is true. When the search location
 * carries a place id, the Places client resolves it and its coordinates become a search center for
 * the camera; otherwise the camera is built from the hotels alone. updateMapCamera then redraws
 * every marker and fits or zooms the camera.
 */
package com.vallanex.mobile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.model.HotelSearch;
import com.vallanex.mobile.model.Location;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Arrays;
import java.util.List;

/**
 * This fragment shows search results in a map view.
 */
public class ResultsMapFragment extends Fragment implements ActivitySearchResult.SearchResultsListener, OnMapReadyCallback {

    /**
     * Latest search parameters and results from onResultsLoaded; both stay null until the first
     * delivery.
     */
    private HotelSearch search;
    private List<Hotel> hotels;
    /**
     * Set in onMapReady and null until then, which is why loadSearchLocation checks it before any
     * map call.
     */
    private GoogleMap map;
    /**
     * Created in onAttach and cleared in onDetach; while null, loadSearchLocation skips the place
     * lookup, so no camera update happens for a search with a place id.
     */
    private PlacesClient placesClient;


    public ResultsMapFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_results_map, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The map lives in a child fragment of this fragment's layout, so it is looked up through
        // the child fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.mapFragment);

        // A missing map fragment or view surfaces here as a NullPointerException, which is logged.
        try {
            mapFragment.getMapAsync(this);

            // Added after getMapAsync, so a null view still leaves the map request in place.
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        } catch (NullPointerException ex) {
            Log.d("FragmentResultsMap", "Could not initialize map");
        }
    }


    /**
     * Must be true, together with an attached fragment and a non-null map, before
     * loadSearchLocation does anything.
     */
    boolean mapReady = false;


    /**
     * Redraws the markers and positions the camera; searchCenter is the resolved search place or
     * null. With several hotels the camera fits bounds over up to seven points (search location,
     * search center and at most five hotels); otherwise it zooms onto the first hotel.
     */
    private void updateMapCamera(LatLng searchCenter) {
        // A place lookup that answers after the fragment was detached has nothing left to draw.
        if (!isAdded()) {
            return;
        }
        // Clearing first removes markers from earlier results so repeated calls do not stack them;
        // with no hotels the map stays empty and the camera is left where it was.
        map.clear();

        if (hotels == null || hotels.isEmpty()) {
            return;
        }

        // Place hotel markers
        for (Hotel hotel : hotels) {
            // Hotels without a location get no marker but still count in the list size that picks
            // the camera mode below.
            Location hotelLocation = hotel.location();

            if (hotelLocation != null) {
                LatLng position = new LatLng(hotelLocation.latitude(), hotelLocation.longitude());
                BitmapDescriptor markerIcon =
                        BitmapDescriptorFactory.fromResource(hotel.isMystery() ?
                            R.drawable.annotation_black : // Mystery hotels are annotated black
                            R.drawable.annotation_green); // Normal hotels are annotated green

                MarkerOptions markerOpts = new MarkerOptions();
                markerOpts.position(position);
                markerOpts.title(hotel.name());
                markerOpts.icon(markerIcon);

                Marker marker = map.addMarker(markerOpts);

                // The hotel is stored as the marker's tag, tying each marker back to its hotel
                // object.
                marker.setTag(hotel);
            }
        } // for each hotel

        // Set map bounds
        LatLngBounds.Builder mapBuilder = new LatLngBounds.Builder();
        // Counts points added to the builder; LatLngBounds.Builder.build throws when nothing was
        // included, and this count guards the bounds branch.
        int boundsPoints = 0;

        // Search location
        if (search != null && search.getLocation() != null &&
                search.getLocation().getLatitude() != null && search.getLocation().getLongitude() != null) {
            Context cx = getContext();
            if (cx != null) {
                // The search location joins the bounds only with fine location permission granted,
                // and the my-location layer, which needs that permission, is switched on in the
                // same step.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(cx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                    mapBuilder.include(new LatLng(search.getLocation().getLatitude(), search.getLocation().getLongitude()));
                    boundsPoints++;
                }
            }
        }
        // Search center (if it exists)
        if (searchCenter != null) {
            mapBuilder.include(searchCenter);
            boundsPoints++;
        }

        // Cover so that five hotels are visible
        for (int h = 0; h < 5 && h < hotels.size(); ++h) {
            Location hotelLocation = hotels.get(h).location();

            if (hotelLocation != null) {
                mapBuilder.include(new LatLng(hotelLocation.latitude(), hotelLocation.longitude()));
                boundsPoints++;
            }
        }

        // Set the map bounds, when there is at least one point to hold
        if (hotels.size() > 1 && boundsPoints > 0) {
            // Turns the density-independent paddings below into pixels by dividing densityDpi by
            // the 160 dpi baseline: a 480 dpi screen gives a multiplier of 3 and a top padding of
            // 135 px.
            float multiplier = getContext().getResources().getDisplayMetrics().densityDpi;
            multiplier /= DisplayMetrics.DENSITY_DEFAULT;

            final double universalLeft   = 1.0;
            final double universalTop    = 45.0;
            final double universalRight  = 1.0;
            final double universalBottom = 1.0;

            int paddingLeft  = (int)(universalLeft * multiplier);
            int paddingTop   = (int)(universalTop * multiplier);
            int paddingRight = (int)(universalRight * multiplier);
            int paddingBottom = (int)(universalBottom * multiplier);

            // Map padding shrinks the area the camera fits into, keeping markers out of the top
            // band; the 50 px bounds padding below is applied inside that area.
            map.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            CameraUpdate mapBounds =
                    CameraUpdateFactory.newLatLngBounds(
                            mapBuilder.build(),
                            50);

            // Jumps without animation; newLatLngBounds with only a padding needs the map view
            // already laid out.
            map.moveCamera(mapBounds);
        }
        else {
            // Reached with exactly one hotel, since the list was checked as non-empty above, or
            // with no point for the bounds.
            Location single = hotels.get(0).location();
            // A first hotel without a location leaves the camera unchanged, though the markers
            // were still redrawn.
            if (single != null){
                LatLng singlePosition = new LatLng(single.latitude(), single.longitude());
                // Zoom level 16 frames the single hotel closely, and this move is animated, unlike
                // the bounds case.
                CameraUpdate mapCamera = CameraUpdateFactory.newLatLngZoom(singlePosition, 16);
                map.animateCamera(mapCamera);
            }
        }
    }


    /**
     * Shared entry for both asynchronous arrivals, so whichever of map and results comes second
     * performs the draw. Without search parameters nothing is drawn; without a place id the camera
     * is built from the hotels alone.
     */
    final void loadSearchLocation() {
        if (!isAdded() || map == null || !mapReady) {
            return;
        }

        String placeId = null;

        // Search location
        if (search == null) {
            return;
        }
        if (search.getLocation() == null || search.getLocation().getPlaceId() == null) {
            updateMapCamera(null);
            return;
        }
        else {
            placeId = search.getLocation().getPlaceId();
        }

        // Only coordinates and name are requested, the two fields the success handler reads.
        final List<Place.Field> fields = Arrays.asList(Place.Field.LAT_LNG, Place.Field.NAME);
        final FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, fields).build();

        if (placesClient != null) {
            Task<FetchPlaceResponse> task = placesClient.fetchPlace(request);

            // Listeners added without an executor run on the main thread, so the map calls in
            // updateMapCamera happen on the UI thread.
            task.addOnSuccessListener(
                (response) -> {
                    Place place = response.getPlace();

                    Log.i("FragmentResultsMap", "Place found: " + place.getName());

                    // getLatLng may be null for a place without coordinates, in which case the
                    // camera is fitted without a search center.
                    updateMapCamera(place.getLatLng());
            });

            task.addOnFailureListener((exception) -> {
                // Only API errors are logged; any failure still redraws the map without a search
                // center.
                if (exception instanceof com.google.android.gms.common.api.ApiException) {
                    ((com.google.android.gms.common.api.ApiException)exception).getStatusCode();

                    Log.e("FragmentResultsMap", "Place not found: " + exception.getMessage());
                }

                updateMapCamera(null);
            });
        }
    }


    /**
     * Opens the hotel details screen for a hotel picked on the map; search must already be set, as
     * its date and location are read without a null check.
     */
    public void openHotelDetails(Hotel hotel) {
        Intent intent = new Intent(getActivity(), ActivityHotelDetails.class);

        intent.putExtra("ExtraHotelId", hotel.idHotel());
        intent.putExtra("ExtraSearchDate", search.getDate());
        intent.putExtra("ExtraSearchLocation", search.getLocation());

        startActivity(intent);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first so that the null check in loadSearchLocation passes.
        map = googleMap;
        Context cx = getContext();
        if (cx != null) {
            // The style is applied only while a context is available; the info window adapter and
            // click listener below are set either way.
            googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            cx, R.raw.map_style_json));
        }

        map.setInfoWindowAdapter(new HotelMapInfoAdapter(this));
        map.setOnInfoWindowClickListener(new MarkerClickListener(this));

        // Draws now if results already arrived; otherwise the later results callback does it.
        loadSearchLocation();
    }


    @Override
    public void onResultsLoaded(List<Hotel> searchResults, HotelSearch searchParams) {
        // Each delivery replaces the previous search and results, then tries to draw.
        search = searchParams;
        hotels = searchResults;

        loadSearchLocation();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be the search results activity: the fragment registers there for result
        // deliveries and sets up the Places client; any other host throws.
        if (context instanceof ActivitySearchResult) {
            ActivitySearchResult owner = (ActivitySearchResult)getActivity();
            owner.addResultsListener(this);

            // Places is initialized with the app's maps key string resource before the client is
            // created.
            Places.initialize(context, getString(R.string.google_maps_key));
            placesClient = Places.createClient(context);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Later loadSearchLocation calls skip the lookup; lookups already running still call back
        // and are stopped by the isAdded check in updateMapCamera.
        placesClient = null;
    }
}
