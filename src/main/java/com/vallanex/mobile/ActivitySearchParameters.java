/*
 * Collects where and when to search within a category given at launch, then opens either a hotel
 * details screen or a search result screen. The where part comes from the location picker returned
 * in onActivityResult, or from the device position: requestLocation asks GPS and network providers
 * for single updates, updateLocation turns an update into a near-here search sorted by distance,
 * and fetchAddress sends it to an address service whose answer reaches LocationResultReceiver.
 * pendingLocationRequests links these steps, letting updates through only while it is above zero.
 * The when part is searchDate, shown by a label and today, tomorrow and another-day buttons.
 */
package com.vallanex.mobile;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vallanex.mobile.dialogs.CountryDialog;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.model.HotelSearch;
import com.vallanex.mobile.model.SearchLocation;
import com.vallanex.mobile.model.SortInfo;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;
import com.vallanex.mobile.support.BookingCategories;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ActivitySearchParameters extends ProgressActivity implements SimpleMessageDialog.DialogCallback, CountryDialog.CountryChosenListener
{
    /**
     * Request code tying the picker started in openWhere to the result handled in
     * onActivityResult.
     */
    private static final int REQUEST_WHERE = 1;

    ImageButton nearHereButton;
    private Button proceedButton;

    private Button whereButton;
    private TextView whereErrorLabel;

    /**
     * Starts as today, or tomorrow from hour 17 on, and is passed as is to the next screen.
     */
    Date searchDate;
    private List<Button> dateButtons;
    private TextView whenDateLabel;

    /**
     * Read from the launch extras and only passed on to the next screen.
     */
    private int categoryId;
    private BookingCategories.CategoryType categoryType;

    private ResultReceiver resultReceiver;
    private SearchLocation searchLocation;
    /**
     * Distance ascending for a near-here location, null after a location picked by hand; it goes
     * into the HotelSearch built in proceed.
     */
    private SortInfo sortInfo;

    /**
     * Number of outstanding location answers. While above zero, new updates replace the search
     * location and each address answer lowers it by one; at zero requestLocation may start a new
     * round.
     */
    int pendingLocationRequests;

    private View.OnClickListener dateClickListener;

    // True when the given day is today or a later day
    public static Boolean isTodayOrLater(final Calendar calendar)
    {
        final GregorianCalendar today = new GregorianCalendar();
        // Years are compared first, then day of year. Example: a calendar next year on day 2 while
        // today is day 364 gives true; the same year on day 100 against today's day 120 gives
        // false; the same day gives true.
        return calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR) ? calendar.get(Calendar.YEAR) > today.get(Calendar.YEAR) : calendar.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR) ? calendar.get(Calendar.DAY_OF_YEAR) > today.get(Calendar.DAY_OF_YEAR) : true;
    }

    public static Boolean isSameDay(final Calendar calendar, final Calendar otherCalendar)
    {
        // Time of day is ignored: 08:00 and 23:00 on one day count as the same day.
        return calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == otherCalendar.get(Calendar.DAY_OF_YEAR);
    }

    void updateLocation(final Location location)
    {
        // A location picked by hand sets the counter to 0, so updates arriving later are ignored
        // and do not overwrite it.
        if (pendingLocationRequests > 0)
        {
            final String nearHere = getString(R.string.search_where_nearby);
            // The near-here text serves as the display text until an address comes back.
            searchLocation = new SearchLocation(SearchLocation.ADDRESS, null, location.getLatitude(), location.getLongitude(), null, nearHere);
            sortInfo = new SortInfo(SortInfo.DISTANCE, SortInfo.ASC);

            // The proceed button and error label follow validity at once, before the address
            // lookup finishes.
            proceedButton.setActivated(searchLocation.isValid());
            if (searchLocation.isValid())
            {
                whereErrorLabel.setVisibility(View.GONE);
            }

            // An address is looked up for every accepted update, so both providers can each start
            // one lookup.
            fetchAddress(location);
        }
    }

    private void fetchAddress(final Location location)
    {
        // The service gets the receiver and the position; its answer arrives in
        // LocationResultReceiver on the Handler created in onCreate.
        final Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("com.vallanex.mobile.RECEIVER", resultReceiver);
        intent.putExtra("com.vallanex.mobile.LOCATION_DATA_EXTRA", location);
        startService(intent);
    }

    final void requestLocation()
    {
        // A tap while a request is pending is ignored, so requests and animations do not stack.
        if (pendingLocationRequests > 0)
        {
            return;
        }

        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The bounce animation on the near-here icon is handed to the listener together with the
        // manager.
        final AnimatorSet animationSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.alpha_bounce);
        animationSet.setTarget(nearHereButton.getDrawable());
        animationSet.start();

        final LocationUpdateListener locationListener = new LocationUpdateListener(this, locationManager, animationSet);

        boolean requested = false;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            try
            {
                // A null looper delivers the update on the calling thread's looper. A
                // SecurityException, thrown when the permission is missing, leaves requested
                // unchanged for this provider.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, null);
                requested = true;
            }
            catch (final SecurityException ignored)
            {
            }
        }
        // The network provider is asked even when GPS was, so either can deliver the first update.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            try
            {
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
                requested = true;
            }
            catch (final SecurityException ignored)
            {
            }
        }

        // The counter is set to 2 once a provider was asked; with none, the animation stops at once
        // and the next tap can try again.
        if (requested)
        {
            pendingLocationRequests = 2;
        }
        else
        {
            locationListener.stopUpdates();
        }
    }

    final void checkLocationPermission()
    {
        // Without fine location permission the request goes through the permission flow with a
        // callback holding this activity; with it, the location is requested at once.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            requestLocationPermission(new ParametersLocationPermissionCallback(this));
        }
        else
        {
            requestLocation();
        }
    }

    private void showCountryUnavailable()
    {
        // An address that comes back once the screen is paused shows no dialog.
        if (isPaused())
        {
            return;
        }
        final SimpleMessageDialog infoDialog = new SimpleMessageDialog();
        final Bundle args = new Bundle();
        args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.country_unavailable_title));
        args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.country_unavailable_message));
        args.putString("SIMPLE_MESSAGE_NEUTRAL", getResources().getString(R.string.country_change));
        args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.proceed));
        args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);
        infoDialog.setArguments(args);
        infoDialog.show(getSupportFragmentManager(), "UNAVAILABLE_COUNTRY_TAG");
    }

    private void showCountryUnknown()
    {
        // An address that comes back once the screen is paused shows no dialog.
        if (isPaused())
        {
            return;
        }
        final SimpleMessageDialog infoDialog = new SimpleMessageDialog();
        final Bundle args = new Bundle();
        args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.country_unknown_title));
        args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.country_unknown_message));
        args.putString("SIMPLE_MESSAGE_NEUTRAL", getResources().getString(R.string.country_change));
        args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.proceed));
        args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);
        infoDialog.setArguments(args);
        infoDialog.show(getSupportFragmentManager(), "UNKNOWN_COUNTRY_TAG");
    }

    @Override
    public void onDialogResult(final String dialogTag, final int which)
    {
        // The neutral button of the country dialogs ("change country") opens the country picker.
        if (which == DialogInterface.BUTTON_NEUTRAL)
        {
            final CountryDialog countryDialog = CountryDialog.newInstance();
            countryDialog.setCancelable(true);
            countryDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onCountryChosen()
    {
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Only a picker result with RESULT_OK and data is used; a cancelled picker leaves the
        // previous location.
        if (requestCode == REQUEST_WHERE && resultCode == RESULT_OK && data != null)
        {
            final Serializable serializable = data.getSerializableExtra("SearchLocationExtra");
            if (serializable != null)
            {
                searchLocation = (SearchLocation) serializable;
                // The sort info tied to a nearby search is dropped when the user picks a location
                // by hand, and fixes still pending no longer replace the picked location.
                sortInfo = null;
                pendingLocationRequests = 0;
                whereButton.setText(searchLocation.getSearchText());
                proceedButton.setActivated(searchLocation.isValid());
                if (searchLocation.isValid())
                {
                    whereErrorLabel.setVisibility(View.GONE);
                }
            }
        }

        // The base class receives every result, handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_parameters);
        setupToolbar();

        // Created before requestLocation below, because every position sent to fetchAddress
        // carries this receiver; the Handler binds its callbacks to the thread running onCreate.
        resultReceiver = new LocationResultReceiver(new Handler());

        final Intent originatingIntent = getIntent();
        final Bundle args = originatingIntent.getExtras();
        // Category id and type come from the launch extras and are passed on unchanged in proceed.
        categoryId = args.getInt("ExtraCategoryId");
        categoryType = (BookingCategories.CategoryType) args.getSerializable("ExtraCategoryType");

        whereButton = findViewById(R.id.whereButton);
        whereButton.setOnClickListener(new SearchParamsWhereListener(this));
        whereErrorLabel = findViewById(R.id.whereErrorLabel);

        nearHereButton = findViewById(R.id.nearHereButton);
        nearHereButton.setActivated(false);
        nearHereButton.setOnClickListener(new SearchParamsNearHereListener(this));
        dateButtons = new ArrayList<>(3);
        dateButtons.add(findViewById(R.id.todayButton));
        dateButtons.add(findViewById(R.id.tomorrowButton));
        dateButtons.add(findViewById(R.id.anotherDayButton));
        whenDateLabel = findViewById(R.id.whenDateLabel);

        final GregorianCalendar today = new GregorianCalendar();
        // Example: at 18:30 the hour is 18, so the default becomes tomorrow; at 16:59 the hour is
        // 16 and today stays.
        if (today.get(Calendar.HOUR_OF_DAY) >= 17)
        {
            today.add(Calendar.DATE, 1);
        }

        searchDate = today.getTime();
        // Runs only after whenDateLabel and dateButtons are set, since it writes to both.
        updateDateButtons();

        dateClickListener = new DateSelectListener(this);
        for (final Button dateButton : dateButtons)
        {
            dateButton.setOnClickListener(dateClickListener);
        }

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            nearHereButton.setActivated(true);
            // searchLocation is still null at this point in onCreate, so with permission granted a
            // location request starts here.
            if (searchLocation == null || !searchLocation.isValid() || searchLocation.isNearHere())
            {
                requestLocation();
            }
        }
        else
        {
            nearHereButton.setActivated(false);
        }

        proceedButton = findViewById(R.id.proceedButton);
        // searchLocation is null here as well, so the button starts inactive until a location
        // arrives.
        proceedButton.setActivated(searchLocation != null && searchLocation.isValid());
        proceedButton.setOnClickListener(new ParametersClickListener(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        AnalyticsHelper.trackPageView("SearchParams");
    }

    protected void proceed()
    {
        // A missing or invalid location only reveals the error label; no screen opens.
        if (searchLocation == null || !searchLocation.isValid())
        {
            whereErrorLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            Intent intent;
            // A hotel picked directly skips the result list and opens its details with the hotel
            // id, date and location.
            if (searchLocation.getIdSearchType() == SearchLocation.HOTEL)
            {
                intent = new Intent(this, ActivityHotelDetails.class);
                intent.putExtra("ExtraHotelId", searchLocation.getIdSearchEntity());
                intent.putExtra("ExtraSearchDate", searchDate);
                intent.putExtra("ExtraSearchLocation", searchLocation);

                startActivity(intent);
            }
            else
            {
                // sortInfo is distance ascending for a near-here search and null for a location
                // picked by hand.
                final HotelSearch search = new HotelSearch(categoryId, searchLocation, null, searchDate, sortInfo);

                intent = new Intent(this, ActivitySearchResult.class);
                intent.putExtra("ExtraSearchData", search);
                intent.putExtra("ExtraCategoryType", categoryType);
                startActivity(intent);
            }
        }
    }

    protected void openWhere()
    {
        final Intent intent = new Intent(this, ActivityWhere.class);
        // The current location, possibly null, is handed to the picker as its starting value.
        intent.putExtra("SearchLocationExtra", searchLocation);
        startActivityForResult(intent, REQUEST_WHERE);
    }

    protected void showDatePicker()
    {
        final GregorianCalendar initialDateCalendar = new GregorianCalendar();
        if (searchDate != null)
        {
            // Without a search date the picker opens on today.
            initialDateCalendar.setTime(searchDate);
        }

        // Calendar.MONTH is zero-based, matching the month index DatePickerDialog expects.
        final DatePickerDialog datePicker = new DatePickerDialog(this, 0, new ParametersDateSetListener(this, initialDateCalendar), initialDateCalendar.get(Calendar.YEAR), initialDateCalendar.get(Calendar.MONTH), initialDateCalendar.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be chosen.
        datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        datePicker.show();
    }

    public void updateDateButtons()
    {
        // The pattern uses the default locale for day and month names.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d MMMM yyyy");
        whenDateLabel.setText(dateFormat.format(searchDate));

        final Calendar searchCalendar = new GregorianCalendar();
        searchCalendar.setTime(searchDate);

        final GregorianCalendar today = new GregorianCalendar();
        int tabToSelect;
        // Example: a searchDate on today selects index 0, on tomorrow index 1, and any other day
        // index 2 for the another-day button.
        if (isSameDay(today, searchCalendar))
        {
            tabToSelect = 0;
        }
        else
        {
            final GregorianCalendar tomorrow = new GregorianCalendar();
            tomorrow.add(Calendar.DATE, 1);
            if (isSameDay(tomorrow, searchCalendar))
            {
                tabToSelect = 1;
            }
            else
            {
                tabToSelect = 2;
            }
        }

        for (final Button button : dateButtons)
        {
            // Buttons are matched by view id, so the order they were added in does not matter.
            switch (button.getId())
            {
                case R.id.todayButton:
                    button.setSelected(tabToSelect == 0);
                    break;
                case R.id.tomorrowButton:
                    button.setSelected(tabToSelect == 1);
                    break;
                case R.id.anotherDayButton:
                    button.setSelected(tabToSelect == 2);
                    break;
            }
        }
    }

    private class LocationResultReceiver extends ResultReceiver
    {
        public LocationResultReceiver(final Handler handler)
        {
            super(handler);
        }

        @Override
        protected void onReceiveResult(final int resultCode, final Bundle bundle)
        {
            // Each answer uses up one pending request; the check keeps the counter from going
            // below zero.
            if (pendingLocationRequests > 0)
            {
                pendingLocationRequests--;
            }

            if (bundle != null)
            {
                String searchAddress = bundle.getString("com.vallanex.mobile.RESULT_DATA_KEY");
                // Without an address string the near-here text is shown instead.
                if (searchAddress == null)
                {
                    searchAddress = getResources().getString(R.string.search_where_nearby);
                }

                final String gpsCountry = bundle.getString("com.vallanex.mobile.RESULT_COUNTRY_KEY");
                if (gpsCountry != null)
                {
                    final String selectedCountry = AppSettings.getSelectedCountry();
                    // The saved country may be null, which never equals the found one, so that
                    // case also goes on to the change below.
                    if (!gpsCountry.equals(selectedCountry))
                    {
                        Log.d("SearchParameters", "Need to change country, current is " + selectedCountry + " while found " + gpsCountry);
                        // A found country the app knows becomes the selected one without asking;
                        // one it does not know brings up the unavailable dialog.
                        if (AppSettings.containsCountry(gpsCountry))
                        {
                            AppSettings.setSelectedCountry(gpsCountry);
                        }
                        else
                        {
                            showCountryUnavailable();
                        }
                    }
                }
                else
                {
                    Log.d("SearchParameters", "Could not determine country");
                }

                // The where button shows the address only for result code 0, and only while the
                // search is still near here. The country handling above runs whatever the code.
                if (resultCode == 0 && searchLocation.isNearHere())
                {
                    whereButton.setText(searchAddress);
                }
            }
            else
            {
                Log.d("SearchParameters", "Could not determine country");
                // A missing bundle counts as not knowing the country and shows that dialog.
                showCountryUnknown();
            }
        }
    }

}
