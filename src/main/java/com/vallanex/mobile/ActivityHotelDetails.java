package com.vallanex.mobile;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.model.HotelImage;
import com.vallanex.mobile.model.HotelPackage;
import com.vallanex.mobile.model.Location;
import com.vallanex.mobile.model.SearchLocation;
import com.vallanex.mobile.model.ShoppingCart;
import com.vallanex.mobile.model.ShoppingCartCacheData;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows one hotel's details, photos, map marker and bookable packages for a chosen date, and keeps
 * the favourite button in sync through FavoritesManager.
 */
public class ActivityHotelDetails extends ProgressActivity implements HotelPackageAdapter.PackageClickListener,
        FavoritesManager.FavoriteListener, SimpleMessageDialog.DialogCallback
{
    /**
     * -1 means no hotel id arrived in the intent; every load and favourite action is skipped while
     * it stays -1.
     */
    private int hotelId = -1;
    private SearchLocation searchLocation;
    Hotel hotel;
    List<HotelPackage> hotelPackages;
    Date searchDate;
    private List<Button> dateButtons;
    private TextView whenDateLabel;
    private Button favoriteButton;
    private LinearLayout thumbnailsContainer;
    private List<String> thumbnailUrls;
    private View.OnClickListener dateButtonListener;
    private GoogleMap map;
    private Marker hotelMarker;


    // True when the calendar's day is today or a later day.
    public static Boolean isTodayOrLater(Calendar cal) {
        GregorianCalendar today = new GregorianCalendar();
        if (cal.get(Calendar.YEAR) != today.get(Calendar.YEAR)) return cal.get(Calendar.YEAR) > today.get(Calendar.YEAR);
        return cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) ? true : cal.get(Calendar.DAY_OF_YEAR) > today.get(Calendar.DAY_OF_YEAR);
    }

    public static Boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) return false;
        return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) ? true : false;
    }

    /**
     * Downloads one thumbnail off the main thread; any failure yields a null bitmap so the chain
     * in addThumbnail keeps going.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            String url = strings[0];
            Bitmap bm = null;
            try {
                if (url != null) {
                    URL u = new URL(url);
                    try (InputStream is = u.openStream()) {
                        bm = BitmapFactory.decodeStream(is);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bm) {
            // Runs on the main thread, so adding the view here is allowed, and it starts the next
            // download.
            addThumbnail(bm);
        }
    }

    /**
     * Adds the given bitmap, if any, then starts exactly one download for the next queued URL.
     * Thumbnails therefore load one at a time and appear in list order; a null bitmap only
     * advances the queue.
     */
    private void addThumbnail(Bitmap bm) {
        if (bm != null) {
            ImageView thumbnail = new ImageView(this);
            thumbnail.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            thumbnail.setAdjustViewBounds(true);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setImageBitmap(bm);
            thumbnail.setBackgroundResource(R.color.DBHGold);
            thumbnailsContainer.addView(thumbnail);
        }
        if (thumbnailUrls != null && thumbnailUrls.size() > 0) {
            // Removing the head before starting the task keeps each URL from being fetched twice.
            String url = thumbnailUrls.remove(0);
            new ImageLoadTask().execute(url);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_details);
        setupToolbar();

        Intent data = getIntent();
        if (data != null) {
            // Unboxing needs this extra to be present; a missing id would throw here instead of
            // leaving hotelId at -1.
            hotelId = (Integer) data.getSerializableExtra("ExtraHotelId");
            searchDate = (Date) data.getSerializableExtra("ExtraSearchDate");
            searchLocation = (SearchLocation) data.getSerializableExtra("ExtraSearchLocation");
        }

        // With no date in the intent, the search defaults to the current moment, so "today" is
        // selected.
        if (searchDate == null) {
            searchDate = new Date();
        }

        favoriteButton = findViewById(R.id.favoriteButton);
        favoriteButton.setOnClickListener(new HotelDetailsFavoriteClickListener(this));
        // Registered here and removed in onDestroy, so the manager never holds on to a destroyed
        // activity.
        FavoritesManager.getInstance().addListener(this);

        thumbnailsContainer = findViewById(R.id.thumbnailsContainer);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(new HotelDetailsMapCallback(this));

        dateButtons = new ArrayList<>(3);
        Button button = findViewById(R.id.todayButton);
        dateButtons.add(button);
        button = findViewById(R.id.tomorrowButton);
        dateButtons.add(button);
        button = findViewById(R.id.anotherDayButton);
        dateButtons.add(button);
        whenDateLabel = findViewById(R.id.whenDateLabel);
        // Runs before the listeners are attached, so the first selection state comes from
        // searchDate alone.
        updateDateButtons();
        dateButtonListener = new DateSelectionClickListener(this);
        for (Button b : dateButtons) {
            b.setOnClickListener(dateButtonListener);
        }

        RecyclerView roomsView = findViewById(R.id.roomsView);
        roomsView.setLayoutManager(new LinearLayoutManager(this));
        // Each section gets its own empty adapter; updatePackageSections later relies on
        // getAdapter() being a HotelPackageAdapter.
        HotelPackageAdapter rooms = new HotelPackageAdapter(null, this);
        roomsView.setAdapter(rooms);

        RecyclerView spasView = findViewById(R.id.spasView);
        spasView.setLayoutManager(new LinearLayoutManager(this));
        HotelPackageAdapter spa = new HotelPackageAdapter(null, this);
        spasView.setAdapter(spa);

        RecyclerView restaurantsView = findViewById(R.id.restaurantsView);
        restaurantsView.setLayoutManager(new LinearLayoutManager(this));
        HotelPackageAdapter restaurants = new HotelPackageAdapter(null, this);
        restaurantsView.setAdapter(restaurants);

        RecyclerView meetingroomsView = findViewById(R.id.meetingroomsView);
        meetingroomsView.setLayoutManager(new LinearLayoutManager(this));
        HotelPackageAdapter meetingrooms = new HotelPackageAdapter(null, this);
        meetingroomsView.setAdapter(meetingrooms);

        RecyclerView apartmentsView = findViewById(R.id.apartmentsView);
        apartmentsView.setLayoutManager(new LinearLayoutManager(this));
        HotelPackageAdapter apartments = new HotelPackageAdapter(null, this);
        apartmentsView.setAdapter(apartments);

        RecyclerView othersView = findViewById(R.id.othersView);
        othersView.setLayoutManager(new LinearLayoutManager(this));
        HotelPackageAdapter others = new HotelPackageAdapter(null, this);
        othersView.setAdapter(others);

        Button contactUsButton = findViewById(R.id.contactUsButton);
        contactUsButton.setOnClickListener(new HotelDetailsHelpClickListener(this));
        contactUsButton.setActivated(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FavoritesManager.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageView("HotelDetails");
        // Hotel data reloads on every resume, not just once, so returning to the screen refreshes
        // it.
        loadHotel();
    }

    protected void loadHotel() {
        if (hotelId != -1) {
            ApiService apiService = ApiClient.createService(ApiService.class);
            apiService.getHotel(hotelId).enqueue(new HotelDetailsCallback(this));
        }
    }

    protected void loadAvailability() {
        if (hotelId != -1) {
            // The API takes the date as year-month-day, e.g. "2024-03-09".
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            ApiService apiService = ApiClient.createService(ApiService.class);
            apiService.getHotelPackages(hotelId, df.format(searchDate)).enqueue(new HotelPackagesCallback(this));
        }
    }

    protected void toggleFavorite() {
        if (hotelId != -1) {
            FavoritesManager.getInstance().toggleFavorite(hotelId);
        }
    }

    final void openMap() {
        if (hotel != null) {
            Intent intent = new Intent(this, ActivityHotelMap.class);
            intent.putExtra("ExtraHotelLocation", hotel.location());
            intent.putExtra("ExtraHotelName", hotel.name());
            startActivity(intent);
        }
    }

    final void openPictures() {
        if (hotel != null) {
            Intent intent = new Intent(this, ActivityHotelPictures.class);
            intent.putExtra("ExtraHotelName", hotel.name());
            ArrayList<String> pictureUrls = new ArrayList<>(hotel.images().size());
            for (HotelImage image : hotel.images()) {
                pictureUrls.add(image.getUrl_l());
            }
            intent.putExtra("ExtraHotelPictures", pictureUrls);
            startActivity(intent);
        }
    }

    @Override
    public void onPackageSelected(HotelPackage hp) {
        // Packages that cannot be booked ignore the tap, and no progress indicator is shown for
        // them.
        if (hp.bookingAttributes().canBeBooked()) {
            showProgress();
            ShoppingCartCacheData newCart = new ShoppingCartCacheData(hp.getIdAllotment(), searchDate);
            ApiService apiService = ApiClient.createService(ApiService.class);
            String token = DBHApplication.getAccessToken();
            (token != null ? apiService.saveShoppingCartAuthorized("Bearer " + token, newCart)
                    : apiService.saveShoppingCart(newCart)).enqueue(new HotelDetailsCartCallback(this));
        }
    }

    @Override
    public void onPackageButtonClicked(HotelPackage hp, View view) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View popUpView = layoutInflater.inflate(R.layout.popup_info, null);
        TextView text = popUpView.findViewById(R.id.infoTextView);
        text.setText(hp.packageAttributes().getDescription());
        PopupWindow popUp = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUp.setOutsideTouchable(true);
        // The transparent background together with outside-touchable lets a tap outside the popup
        // close it.
        popUp.showAsDropDown(view, 8, 8);
    }

    protected void openShoppingCart(ShoppingCart cart) {
        if (cart != null) {
            Intent intent = new Intent(this, ActivityShoppingCart.class);
            intent.putExtra("ShoppingCart", cart);
            intent.putExtra("ReservationDate", searchDate);
            startActivity(intent);
        }
    }

    protected void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json));
        map.setOnMapClickListener(new MapClickListener(this));
        updateMapMarker();
    }

    public void showErrorDialog() {
        // Skipped while paused, since showing a fragment dialog then can fail on a saved state.
        if (!isPaused()) {
            SimpleMessageDialog dialog = new SimpleMessageDialog();
            Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.hotel_details_error_title));
            args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.hotel_details_error_message));
            args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.retry));
            args.putBoolean("SIMPLE_MESSAGE_CANCEL", true);
            args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "searchErrorDialog");
        }
    }

    // Retry loads the hotel again; Cancel leaves the screen as it is.
    @Override
    public void onDialogResult(String tag, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            loadHotel();
        }
    }

    @Override
    public void onFavoritesChanged(List<Hotel> favorites) {
        updateFavoriteButton();
    }

    public void updateFavoriteButton() {
        if (hotelId != -1 && FavoritesManager.getInstance().isFavorite(hotelId)) {
            favoriteButton.setBackgroundResource(R.drawable.favorite_button_on);
        } else {
            favoriteButton.setBackgroundResource(R.drawable.favorite_button_off);
        }
    }

    public void updateHotelInfo() {
        TextView starsLabel = findViewById(R.id.starsLabel);
        TextView nameLabel = findViewById(R.id.hotelName);
        TextView addressLabel = findViewById(R.id.hotelAddress);
        TextView distanceLabel = findViewById(R.id.hotelDistance);
        TextView infoLabel = findViewById(R.id.informationsText);
        if (hotel != null) {
            starsLabel.setText(hotel.starsString());
            nameLabel.setText(hotel.name());
            addressLabel.setText(hotel.fullAddress());
            if (searchLocation != null && hotel.distance() != null) {
                Integer distance = hotel.distance();
                // Up to 1000 m the distance shows in metres; above that in km with one decimal,
                // e.g. 1534 becomes "1.5 Km".
                String distanceString = distance > 1000 ?
                        String.format(Locale.getDefault(), "%.1f Km", distance / 1000.0f) :
                        String.format(Locale.getDefault(), "%d m", distance);
                String distanceFullString = null;
                switch (searchLocation.getDistanceType()) {
                    case DISTANCE_FROM_DEVICE:
                        distanceFullString = String.format(getString(R.string.results_distance_device), distanceString);
                        break;
                    case DISTANCE_FROM_SEARCH:
                        distanceFullString = String.format(getString(R.string.results_distance_search), distanceString);
                        break;
                    case DISTANCE_FROM_PLACE:
                        distanceFullString = String.format(getString(R.string.results_distance_place), distanceString, searchLocation.getSearchText());
                        break;
                }
                // An unmatched distance type leaves the string null and hides the label.
                if (distanceFullString != null) {
                    distanceLabel.setText(distanceFullString);
                    distanceLabel.setVisibility(View.VISIBLE);
                } else {
                    distanceLabel.setVisibility(View.GONE);
                }
            } else {
                distanceLabel.setVisibility(View.GONE);
            }
            infoLabel.setText(Html.fromHtml(hotel.description()));
        } else {
            starsLabel.setText(null);
            nameLabel.setText(null);
            addressLabel.setText(null);
            distanceLabel.setText(null);
        }
        updateMapMarker();
        RecyclerView services = findViewById(R.id.servicesView);
        services.setLayoutManager(new LinearLayoutManager(this));
        // This line runs even when hotel is null, so callers must set hotel first.
        HotelServiceAdapter servicesAdapter = new HotelServiceAdapter(this, hotel.services());
        services.setAdapter(servicesAdapter);
    }

    /**
     * Removes the old marker before adding a new one so at most one hotel marker exists. Nothing
     * happens until both the map and the hotel are ready, and each of the two callbacks calls this
     * method.
     */
    protected void updateMapMarker() {
        if (map != null) {
            if (hotelMarker != null) {
                hotelMarker.remove();
                hotelMarker = null;
            }
            if (hotel != null) {
                Location location = hotel.location();
                if (location != null) {
                    LatLng latLng = new LatLng(location.latitude(), location.longitude());
                    hotelMarker = map.addMarker(new MarkerOptions().position(latLng).title(hotel.name()));
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
                }
            }
        }
    }

    /**
     * Selects exactly one of the three date buttons. A date that is neither today nor tomorrow
     * selects the third button, whether it lies in the past or the future.
     */
    public void updateDateButtons() {
        SimpleDateFormat df = new SimpleDateFormat("EEEE, d MMMM yyyy");
        whenDateLabel.setText(df.format(searchDate));
        Calendar cal = new GregorianCalendar();
        cal.setTime(searchDate);
        // 0 = today, 1 = tomorrow, 2 = any other day
        int selectedIndex = 2;
        if (isSameDay(new GregorianCalendar(), cal)) {
            selectedIndex = 0;
        } else {
            GregorianCalendar tomorrow = new GregorianCalendar();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            if (isSameDay(tomorrow, cal)) {
                selectedIndex = 1;
            }
        }
        for (Button button : dateButtons) {
            switch (button.getId()) {
                case R.id.todayButton:
                    if (selectedIndex == 0) {
                        button.setSelected(true);
                    } else {
                        button.setSelected(false);
                    }
                    break;
                case R.id.tomorrowButton:
                    if (selectedIndex == 1) {
                        button.setSelected(true);
                    } else {
                        button.setSelected(false);
                    }
                    break;
                case R.id.anotherDayButton:
                    if (selectedIndex == 2) {
                        button.setSelected(true);
                    } else {
                        button.setSelected(false);
                    }
                    break;
            }
        }
    }

    protected void showDatePicker() {
        GregorianCalendar cal = new GregorianCalendar();
        if (searchDate != null) {
            cal.setTime(searchDate);
        }
        DatePickerDialog datePicker =
                new DatePickerDialog(this, 0, new HotelDetailsDateSetListener(this, cal), cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The one-second margin keeps today itself selectable, since the minimum is taken a little
        // before now.
        datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePicker.show();
    }

    /**
     * Rebuilds all six sections from hotelPackages. A section is shown only if at least one
     * package went into it; packages with an unknown category reference are dropped.
     */
    protected void updatePackageSections() {
        View roomSection = findViewById(R.id.roomContainer);
        View spaSection = findViewById(R.id.spaContainer);
        View restaurantSection = findViewById(R.id.restaurantContainer);
        View meetingroomSection = findViewById(R.id.meetingroomContainer);
        View apartmentSection = findViewById(R.id.apartmentContainer);
        View otherSection = findViewById(R.id.otherContainer);
        RecyclerView rooms = roomSection.findViewById(R.id.roomsView);
        RecyclerView spas = spaSection.findViewById(R.id.spasView);
        RecyclerView restaurants = restaurantSection.findViewById(R.id.restaurantsView);
        RecyclerView meetingrooms = meetingroomSection.findViewById(R.id.meetingroomsView);
        RecyclerView apartments = apartmentSection.findViewById(R.id.apartmentsView);
        RecyclerView others = otherSection.findViewById(R.id.othersView);
        ((HotelPackageAdapter) rooms.getAdapter()).clear();
        ((HotelPackageAdapter) spas.getAdapter()).clear();
        ((HotelPackageAdapter) restaurants.getAdapter()).clear();
        ((HotelPackageAdapter) meetingrooms.getAdapter()).clear();
        ((HotelPackageAdapter) apartments.getAdapter()).clear();
        ((HotelPackageAdapter) others.getAdapter()).clear();
        boolean roomAdded = false;
        boolean spaAdded = false;
        boolean restaurantAdded = false;
        boolean meetingroomAdded = false;
        boolean apartmentAdded = false;
        boolean otherAdded = false;
        if (hotelPackages != null) {
            for (HotelPackage hp : hotelPackages) {
                // The category reference must not be null, or equals() below would throw.
                String macroCategoryRef = hp.packageAttributes().macroCategory().getReference();
                if (macroCategoryRef.equals("RO")) {
                    ((HotelPackageAdapter) rooms.getAdapter()).addPackage(hp);
                    roomAdded = true;
                } else if (macroCategoryRef.equals("SPA")) {
                    ((HotelPackageAdapter) spas.getAdapter()).addPackage(hp);
                    spaAdded = true;
                } else if (macroCategoryRef.equals("RES")) {
                    ((HotelPackageAdapter) restaurants.getAdapter()).addPackage(hp);
                    restaurantAdded = true;
                } else if (macroCategoryRef.equals("MR")) {
                    ((HotelPackageAdapter) meetingrooms.getAdapter()).addPackage(hp);
                    meetingroomAdded = true;
                } else if (macroCategoryRef.equals("AP")) {
                    ((HotelPackageAdapter) apartments.getAdapter()).addPackage(hp);
                    apartmentAdded = true;
                } else if (macroCategoryRef.equals("OS")) {
                    ((HotelPackageAdapter) others.getAdapter()).addPackage(hp);
                    otherAdded = true;
                }
            }
        }
        if (roomAdded) {
            roomSection.setVisibility(View.VISIBLE);
        } else {
            roomSection.setVisibility(View.GONE);
        }
        if (spaAdded) {
            spaSection.setVisibility(View.VISIBLE);
        } else {
            spaSection.setVisibility(View.GONE);
        }
        if (restaurantAdded) {
            restaurantSection.setVisibility(View.VISIBLE);
        } else {
            restaurantSection.setVisibility(View.GONE);
        }
        if (meetingroomAdded) {
            meetingroomSection.setVisibility(View.VISIBLE);
        } else {
            meetingroomSection.setVisibility(View.GONE);
        }
        if (apartmentAdded) {
            apartmentSection.setVisibility(View.VISIBLE);
        } else {
            apartmentSection.setVisibility(View.GONE);
        }
        if (otherAdded) {
            otherSection.setVisibility(View.VISIBLE);
        } else {
            otherSection.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the strip and the queue and refills the queue with medium-size URLs, then calls
     * addThumbnail(null) to start the one-at-a-time download chain. Requires hotel to be set.
     */
    protected void loadThumbnails() {
        thumbnailsContainer.removeAllViews();
        if (thumbnailUrls != null) {
            thumbnailUrls.clear();
        } else {
            thumbnailUrls = new ArrayList<>(10);
        }

        for (HotelImage image : hotel.images()) {
            thumbnailUrls.add(image.getUrl_m());
        }

        thumbnailsContainer.setOnClickListener(new ThumbnailClickListener(this));
        addThumbnail(null);
    }

}
