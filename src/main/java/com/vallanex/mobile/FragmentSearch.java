package com.vallanex.mobile;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.model.HotelSearch;
import com.vallanex.mobile.model.SearchLocation;
import com.vallanex.mobile.model.SortInfo;
import com.vallanex.mobile.support.AppSettings;
import com.vallanex.mobile.support.BookingCategories;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class FragmentSearch extends Fragment implements SearchCategoryAdapter.OnCategoryClickListener
{
    static final Integer LOCATION_REQUEST_CODE = 1;

    BookingCategories.CategoryType category;
    Date searchDate;
    SearchLocation searchLocation;

    ImageButton nearHereButton;
    int pendingLocationRequests;
    private TextView whereErrorLabel;
    private TextView whenDateLabel;

    private SortInfo sortInfo;
    private int categoryIndex;

    boolean updatingButtons = false;

    private ResultReceiver resultReceiver;

    private List<ToggleButton> categoryButtons;
    private List<TextView> subcategoryLabels;
    private List<ImageView> timespanIcons;
    private Button whereButton;
    private View.OnClickListener dayClickListener;
    private List<Button> dayButtons;
    private Button proceedButton;

    private View subcategoryPanel;

    private int defaultCategory;

    public static Boolean isTodayOrLater(Calendar date)
    {
        GregorianCalendar today = new GregorianCalendar();
        if (date.get(Calendar.YEAR) != today.get(Calendar.YEAR))
        {
            return date.get(Calendar.YEAR) > today.get(Calendar.YEAR);
        }
        if (date.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR))
        {
            return date.get(Calendar.DAY_OF_YEAR) > today.get(Calendar.DAY_OF_YEAR);
        }
        return true;
    }

    /**
     * True only when both calendars fall in the same year and the same day of the year; the time
     * of day is ignored. Each calendar's own time zone is used for its fields.
     */
    public static Boolean isSameDay(Calendar date1, Calendar date2)
    {
        if (date1.get(Calendar.YEAR) != date2.get(Calendar.YEAR))
        {
            return false;
        }
        if (date1.get(Calendar.DAY_OF_YEAR) != date2.get(Calendar.DAY_OF_YEAR))
        {
            return false;
        }
        return true;
    }

    // Uses the device location as a nearby search location and looks up its address.
    void handleLocation(Location location)
    {
        // Results are ignored once the pending count has been reset to zero, for example by
        // onPause or by a result that already came in.
        if (location != null && pendingLocationRequests > 0)
        {
            String nearbyText = getString(R.string.search_where_nearby);
            // The search text starts as the generic nearby label; the address lookup started below
            // may replace the button text later.
            searchLocation = new SearchLocation(SearchLocation.ADDRESS, null, location.getLatitude(), location.getLongitude(), null, nearbyText);
            // A device location always gets this sort order, while a location picked in the
            // location activity clears it in onActivityResult.
            sortInfo = new SortInfo(SortInfo.DISTANCE, SortInfo.ASC);
            // The proceed button's activated state mirrors location validity, and the error label
            // is only ever hidden here, never shown.
            proceedButton.setActivated(searchLocation.isValid());
            if (searchLocation.isValid())
            {
                whereErrorLabel.setVisibility(View.GONE);
            }
            whereButton.setText(searchLocation.getSearchText());

            // This runs once for each provider that answers, so the GPS and network updates can
            // each start their own lookup.
            startAddressLookup(location);
        }
    }

    // Start an address lookup using the result receiver to get notified when the lookup is complete.
    private void startAddressLookup(Location location)
    {
        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        // The receiver was created in onCreate on a main-thread Handler, so results come back on
        // the UI thread.
        intent.putExtra("com.vallanex.mobile.RECEIVER", resultReceiver);
        intent.putExtra("com.vallanex.mobile.LOCATION_DATA_EXTRA", location);
        getActivity().startService(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // This stays 0 when no argument was set; onCreateView treats 0 as "no default" and
            // falls back to ROOM.
            defaultCategory = getArguments().getInt("ARG_DEFAULT_CATEGORY");
        }

        // This is created once per fragment instance and reused for every address lookup.
        resultReceiver = new LocationResultReceiver(new Handler());
    }

    /**
     * The id is stored as the default category and resolved through BookingCategories.getTypeById
     * in onCreateView.
     */
    public static FragmentSearch newInstance(int categoryId)
    {
        FragmentSearch fragment = new FragmentSearch();
        Bundle args = new Bundle();
        args.putInt("ARG_DEFAULT_CATEGORY", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        // Category buttons
        categoryButtons = new ArrayList<>(5);
        // This is kept in a local because it is checked before the category is resolved.
        ToggleButton button = view.findViewById(R.id.roomButton);
        categoryButtons.add(button);
        categoryButtons.add(view.findViewById(R.id.spaButton));
        categoryButtons.add(view.findViewById(R.id.restaurantButton));
        categoryButtons.add(view.findViewById(R.id.meetingroomButton));
        categoryButtons.add(view.findViewById(R.id.apartmentButton));

        // Category subcategory labels
        subcategoryLabels = new ArrayList<>(5);
        subcategoryLabels.add(view.findViewById(R.id.roomsubcategoryLabel));
        subcategoryLabels.add(view.findViewById(R.id.spasubcategoryLabel));
        subcategoryLabels.add(view.findViewById(R.id.restaurantsubcategoryLabel));
        subcategoryLabels.add(view.findViewById(R.id.meetingroomsubcategoryLabel));
        subcategoryLabels.add(view.findViewById(R.id.apartmentsubcategoryLabel));

        // Timespan icons that overlap the category buttons
        timespanIcons = new ArrayList<>(5);
        timespanIcons.add(view.findViewById(R.id.roomTimespanIcon));
        timespanIcons.add(view.findViewById(R.id.spaTimespanIcon));
        timespanIcons.add(view.findViewById(R.id.restaurantTimespanIcon));
        timespanIcons.add(view.findViewById(R.id.meetingroomTimespanIcon));
        timespanIcons.add(view.findViewById(R.id.apartmentTimespanIcon));

        // Default to the first button, then try determining a category by the default category value
        button.setChecked(true);
        // When the id is unknown to getTypeById, category stays null and the else branch falls
        // back to ROOM.
        if (defaultCategory != 0)
            category = BookingCategories.getTypeById(defaultCategory);
        if (category != null)
        {
            // The raw id doubles as the category index, the same as in selectCategoryById. Without
            // a default, a category kept from an earlier view keeps its index.
            if (defaultCategory != 0)
                categoryIndex = defaultCategory;
        }
        else
        {
            category = BookingCategories.CategoryType.ROOM;
            categoryIndex = BookingCategories.getTypeCode(category);
        }

        // Restore the button states based on the current category
        for (ToggleButton b : categoryButtons)
        {
            // The listeners are not registered yet, so these checks raise no change events.
            b.setChecked(category == categoryForButton(b));
        }

        // Update subcategory labels and icons to show the currently selected subcategory and possible icons
        updateSubcategoryLabels();
        updateTimespanIcons();

        // Register a listener to be notified on state changes
        CategoryCheckedChangeListener listener = new CategoryCheckedChangeListener(this);
        // One shared listener serves all five buttons and tells them apart by the button id.
        for (ToggleButton b : categoryButtons)
        {
            b.setOnCheckedChangeListener(listener);
        }

        // Find the button showing the search location
        whereButton = view.findViewById(R.id.whereButton);

        // Register its click listener
        whereButton.setOnClickListener(new SearchLocationClickListener(this));

        whereErrorLabel = view.findViewById(R.id.whereErrorLabel);

        nearHereButton = view.findViewById(R.id.nearHereButton);
        // This starts deactivated and is activated only once the permission check below succeeds.
        nearHereButton.setActivated(false);
        nearHereButton.setOnClickListener(new SearchNearHereClickListener(this));

        dayButtons = new ArrayList<>(3);
        dayButtons.add(view.findViewById(R.id.todayButton));
        dayButtons.add(view.findViewById(R.id.tomorrowButton));
        dayButtons.add(view.findViewById(R.id.anotherDayButton));

        whenDateLabel = view.findViewById(R.id.whenDateLabel);

        // From 17:00 on, the search starts with tomorrow
        GregorianCalendar calendarDate = new GregorianCalendar();
        // At 17:00 or later the default date moves to tomorrow; for example, at 17:30 on the 3rd
        // the search date becomes the 4th, keeping the current time of day.
        if (calendarDate.get(Calendar.HOUR_OF_DAY) >= 17)
        {
            calendarDate.add(Calendar.DATE, 1);
        }
        searchDate = calendarDate.getTime();
        // This needs whenDateLabel and dayButtons, so it must run after both are looked up.
        updateDayButtons();

        dayClickListener = new DateOptionClickListener(this);

        // Register the same day option click listener for all of the day buttons.
        for (Button b : dayButtons)
        {
            b.setOnClickListener(dayClickListener);
        }

        // Proceed button
        proceedButton = view.findViewById(R.id.proceedButton);

        // searchLocation is usually still null on the first creation, so the button starts
        // deactivated.
        proceedButton.setActivated(searchLocation != null && searchLocation.isValid());
        proceedButton.setOnClickListener(new SearchProceedClickListener(this));

        // Location is requested automatically only when permission was already granted; otherwise
        // the user must tap the near-here button.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            nearHereButton.setActivated(true);
            // A location chosen by hand that is valid and not "near here" is kept, so no device
            // location is requested.
            if (searchLocation == null || !searchLocation.isValid()  || searchLocation.isNearHere()) requestLocation();
        }
        else
        {
            nearHereButton.setActivated(false);
        }
        return view;
    }

    // Called as soon as we have an activity reference.
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof FragmentSearchListener)
        {
            // The listener is kept only while the fragment is attached; the notify methods check
            // it for null.
            listener = (FragmentSearchListener)context;
        }
        else
        {
            // A host that does not implement the interface fails fast when the fragment attaches.
            throw new RuntimeException(context.toString()
                + " must implement FragmentSearchListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Reset the pending location requests count to prevent any outstanding request handlers from doing anything after
        // the state has been saved.
        pendingLocationRequests = 0;

        // The panel is also removed so it is not left attached to the layout while the fragment is
        // paused.
        hideSubcategoryPanel();
    }

    @Override public void onResume()
    {
        super.onResume();
    }

    // Requests a single location update from the GPS and network providers.
    final void requestLocation()
    {
        // While requests are pending, a second tap does nothing, so listeners are not registered
        // twice.
        if (getActivity() == null || pendingLocationRequests > 0)
        {
            return;
        }
        Log.d("FragmentSearch", "Starting location retrieval");

        // Get the location manager
        LocationManager locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Create an alpha bounce animation for the near here button to show that we're starting
        // a location request.
        AnimatorSet bouncer = (AnimatorSet)AnimatorInflater.loadAnimator(getContext(), R.animator.alpha_bounce);
        bouncer.setTarget(nearHereButton.getDrawable());
        bouncer.start();

        // Create a listener that will respond to location updates appropriately
        FragmentSearchLocationListener listener = new FragmentSearchLocationListener(this, locationManager, bouncer);

        // Register the location listener with the location provider
        boolean requested = false;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            try
            {
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, listener, null);
                requested = true;
            }
            catch (SecurityException ignored) { }
        }
        // Both providers are asked, and whichever answers can apply a location.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            try
            {
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, null);
                requested = true;
            }
            catch (SecurityException ignored) { }
        }

        // Expect up to two pending requests; with no provider asked, stop the animation at once.
        if (requested)
        {
            pendingLocationRequests = 2;
        }
        else
        {
            listener.stopUpdates();
        }
    }

    // Checks for location permissions and requests them when necessary.
    final void checkLocationPermission()
    {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            // The host activity must be a ProgressActivity; any other host throws
            // ClassCastException here.
            ProgressActivity activity = (ProgressActivity)getActivity();
            activity.requestLocationPermission(new SearchLocationPermissionCallback(this));
        }
        else
        {
            requestLocation();
        }
    }

    // Gets the corresponding category type for one of the buttons.
    public BookingCategories.CategoryType categoryForButton(Button button)
    {
        switch (button.getId())
        {
            case R.id.roomButton:
                return BookingCategories.CategoryType.ROOM;

            case R.id.spaButton:
                return BookingCategories.CategoryType.SPA;

            case R.id.restaurantButton:
                return BookingCategories.CategoryType.RESTAURANT;

            case R.id.meetingroomButton:
                return BookingCategories.CategoryType.MEETINGROOM;

            case R.id.apartmentButton:
                return BookingCategories.CategoryType.APARTMENT;

            // Buttons that are not category buttons map to null, so they never match a category.
            default:
                return null;
        }
    }

    // Changes the category to the provided value. This acts as a wrapper around setCategory(), ensuring the category
    // is consistent with the category code.
    protected void selectCategory(BookingCategories.CategoryType category)
    {
        setCategory(category, BookingCategories.getTypeCode(category));
    }

    // Changes the category and category index and updates the UI to reflect the currently selected category.
    protected void setCategory(BookingCategories.CategoryType category, int categoryIndex)
    {
        // Returning early when nothing changed avoids toggling buttons again and re-entering the
        // change listener.
        if (this.category == category && this.categoryIndex == categoryIndex)
        {
            return;
        }
        this.category = category;
        this.categoryIndex = categoryIndex;

        // Change the checked status of the buttons
        updatingButtons = true;
        for (ToggleButton b : categoryButtons)
        {
            b.setChecked(category == categoryForButton(b));
        }
        updatingButtons = false;

        updateSubcategoryLabels();
        updateTimespanIcons();
    }

    @Override
    public void onCategorySelected(int typeCode)
    {
        selectCategoryById(typeCode);
        hideSubcategoryPanel();
    }

    // Shows the subcategory panel for a given category. First updates the panel to show the correct category and then loads the panel in.
    protected void showSubcategoryPanel(Button categoryButton)
    {
        // Get the main layout in order to show the panel below the category button
        FrameLayout mainLayout = getView().findViewById(R.id.mainLayout);
        if (subcategoryPanel == null)
        {
            subcategoryPanel = getLayoutInflater().inflate(R.layout.search_category_panel, mainLayout, false);
            mainLayout.addView(subcategoryPanel);

            // Fill the list with the categories
            RecyclerView categoriesContainer = subcategoryPanel.findViewById(R.id.categoriesContainer);
            categoriesContainer.setLayoutManager(new LinearLayoutManager(this.getContext()));
            // A new panel uses the fragment's current category, while a reused panel uses the
            // category of the button passed in.
            SearchCategoryAdapter adapter = new SearchCategoryAdapter(this.category, this.categoryIndex, this);
            categoriesContainer.setAdapter(adapter);

            subcategoryPanel.setOnTouchListener(new ConsumeTouchListener(this));
        }
        else
        {
            // Get the list container and replace its adapter
            RecyclerView categoriesContainer = subcategoryPanel.findViewById(R.id.categoriesContainer);
            SearchCategoryAdapter adapter = new SearchCategoryAdapter(categoryForButton(categoryButton), categoryIndex, this);
            categoriesContainer.setAdapter(adapter);
        }

        // Position the panel below the category button
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
        subcategoryPanel.setLayoutParams(containerParams);
        subcategoryPanel.setY(categoryButton.getY() + categoryButton.getHeight());
    }

    // Selects the category matching the given id, if there is one.
    protected void selectCategoryById(int categoryId)
    {
        BookingCategories.CategoryType category = BookingCategories.getTypeById(categoryId);
        // Ids that getTypeById does not know are ignored, and the current category is left as it
        // is.
        if (category != null) setCategory(category, categoryId);
    }

    // Hides the subcategory selection panel if it is visible.
    protected void hideSubcategoryPanel()
    {
        if (subcategoryPanel != null)
        {
            // This needs the fragment view; getView() is null after onDestroyView.
            FrameLayout mainLayout = getView().findViewById(R.id.mainLayout);
            mainLayout.removeView(subcategoryPanel);
            subcategoryPanel = null;
        }
    }

    // Opens the hotel details or the search results for the chosen location, or shows the location error when no
    // valid location is set.
    protected void proceedToSearch()
    {
        if (searchLocation == null || !searchLocation.isValid())
        {
            // Show the invalid location message.
            whereErrorLabel.setVisibility(View.VISIBLE);
        }
        else if (searchLocation.getIdSearchType() == SearchLocation.HOTEL)
        {
            // If the search location indicates a specific hotel, then show the hotel details activity instead of the search results.
            Intent i = new Intent(this.getActivity(), ActivityHotelDetails.class);
            i.putExtra("ExtraHotelId", searchLocation.getIdSearchEntity());
            i.putExtra("ExtraSearchDate", searchDate);
            i.putExtra("ExtraSearchLocation", searchLocation);
            startActivity(i);
        }
        else
        {
            // Otherwise we're doing a full search.
            HotelSearch search = new HotelSearch(categoryIndex, searchLocation, null, searchDate, sortInfo);
            Intent i = new Intent(getActivity(), ActivitySearchResult.class);
            i.putExtra("ExtraSearchData", search);
            i.putExtra("ExtraCategoryType", category);
            startActivity(i);
        }
    }

    // Notifies the calling activity that the currently stored user country does not match the country detected from their location.
    protected void notifyCountryMismatch()
    {
        // The field is copied to a local so a detach in between cannot leave it null at the call.
        FragmentSearchListener listener = this.listener;
        if (listener != null) listener.onCountryMismatch();
    }

    // Notifies the calling activity that the user country could not be determined from their location.
    protected void notifyCountryUnknown()
    {
        FragmentSearchListener listener = this.listener;
        if (listener != null) listener.onCountryUnknown();
    }

    // Opens a date picker dialog to select a day.
    protected void showDatePicker()
    {
        GregorianCalendar today = new GregorianCalendar();
        if (searchDate != null) today.setTime(searchDate);
        // The picker opens on the current search date, or on today when there is none.
        DatePickerListener listener = new DatePickerListener(this, today);
        DatePickerDialog datePicker = new DatePickerDialog(getContext(), 0, listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The minimum date is set one second in the past so that today can still be picked.
        datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePicker.show();
    }

    // Shows a message dialog stating that the chosen date is invalid.
    protected void showInvalidDateMessage()
    {
        // A result that arrives after detach would have no fragment manager or resources, so it
        // shows nothing.
        if (this.getActivity() == null)
        {
            return;
        }

        SimpleMessageDialog dialog = new SimpleMessageDialog();
        Bundle args = new Bundle();
        args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.search_noresults_title));
        args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.search_results_invalid_date));
        args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.cancel));
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "FragmentSearch");
    }

    // Toggles the subcategory panel, showing it for the currently checked category button.
    protected void toggleSubcategoryPanel()
    {
        // The panel is shown for the first checked button; if no button is checked, nothing is
        // shown.
        if (subcategoryPanel == null)
        {
            // Check all the buttons in order to see which one is toggled, then show the subcategory panel for that button.
            for (ToggleButton categoryButton : categoryButtons)
            {
                if (categoryButton.isChecked())
                {
                    showSubcategoryPanel(categoryButton);
                    break;
                }
            }
        }
        else
        {
            hideSubcategoryPanel();
        }
    }

    // Updates all of the subcategory labels to bear the currently selected subcategory title.
    public void updateSubcategoryLabels()
    {
        // Only the label for the active category gets the title; the other category labels are
        // cleared.
        String title = BookingCategories.getTitle(category, categoryIndex);
        for (TextView textView : subcategoryLabels)
        {
            switch (textView.getId())
            {
                case R.id.roomsubcategoryLabel:
                    if (category == BookingCategories.CategoryType.ROOM)
                    {
                        textView.setText(title);
                        continue;
                    }
                    break;

                case R.id.spasubcategoryLabel:
                    if (category == BookingCategories.CategoryType.SPA)
                    {
                        textView.setText(title);
                        continue;
                    }
                    break;

                case R.id.restaurantsubcategoryLabel:
                    if (category == BookingCategories.CategoryType.RESTAURANT)
                    {
                        textView.setText(title);
                        continue;
                    }
                    break;

                case R.id.meetingroomsubcategoryLabel:
                    if (category == BookingCategories.CategoryType.MEETINGROOM)
                    {
                        textView.setText(title);
                        continue;
                    }
                    break;

                case R.id.apartmentsubcategoryLabel:
                    if (category == BookingCategories.CategoryType.APARTMENT)
                    {
                        textView.setText(title);
                        continue;
                    }
                    break;

                // continue skips the clearing at the end of the loop, so unknown labels keep their
                // text.
                default: // Leave other labels untouched
                    continue;
            }
            textView.setText("");
        }
    }

    // Updates all of the timespan icons to bear the icon for the currently selected subcategory.
    public void updateTimespanIcons()
    {
        // When there is no icon for the selection, every category icon is hidden, including the
        // active one.
        Integer icon = BookingCategories.getSelectorDrawable(category, categoryIndex);
        for (ImageView imageView : timespanIcons)
        {
            switch (imageView.getId())
            {
                case R.id.roomTimespanIcon:
                    if (icon != null && category == BookingCategories.CategoryType.ROOM)
                    {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(icon);
                        continue;
                    }
                    break;

                case R.id.spaTimespanIcon:
                    if (icon != null && category == BookingCategories.CategoryType.SPA)
                    {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(icon);
                        continue;
                    }
                    break;

                case R.id.restaurantTimespanIcon:
                    if (icon != null && category == BookingCategories.CategoryType.RESTAURANT)
                    {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(icon);
                        continue;
                    }
                    break;

                case R.id.meetingroomTimespanIcon:
                    if (icon != null && category == BookingCategories.CategoryType.MEETINGROOM)
                    {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(icon);
                        continue;
                    }
                    break;

                case R.id.apartmentTimespanIcon:
                    if (icon != null && category == BookingCategories.CategoryType.APARTMENT)
                    {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(icon);
                        continue;
                    }
                    break;

                default: // Leave other icons untouched.
                    continue;
            }
            imageView.setVisibility(View.GONE);
        }
    }

    // Updates all the day buttons based on the search data.
    public void updateDayButtons()
    {
        // This pattern uses the default locale for the day and month names.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, d MMMM yyyy");
        whenDateLabel.setText(formatter.format(searchDate));

        Calendar selectedDate = new GregorianCalendar();
        selectedDate.setTime(searchDate);

        // Determine which day button needs to be selected.
        int index = 2;
        // Today and tomorrow are measured from the moment this runs, so a screen left open past
        // midnight can select a different button.
        if (isSameDay(new GregorianCalendar(), selectedDate))
        {
            index = 0;
        }
        else
        {
            GregorianCalendar tomorrow = new GregorianCalendar();
            tomorrow.add(Calendar.DATE, 1);
            if (isSameDay(tomorrow, selectedDate))
            {
                index = 1;
            }
        }
        for (Button b : dayButtons)
        {
            switch (b.getId())
            {
                case R.id.todayButton:
                    if (index == 0)
                    {
                        b.setSelected(true);
                        continue;
                    }
                    break;

                case R.id.tomorrowButton:
                    if (index == 1)
                    {
                        b.setSelected(true);
                        continue;
                    }
                    break;

                case R.id.anotherDayButton:
                    if (index == 2)
                    {
                        b.setSelected(true);
                        continue;
                    }
                    break;

                default: // Leave other buttons untouched.
                    continue;
            }
            b.setSelected(false);
        }
    }

    // Applies the search location returned for the location request so that the UI updates appropriately.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == LOCATION_REQUEST_CODE)
        {
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                // Only a non-null SearchLocation replaces the current one; a cancelled or empty
                // result keeps the previous location.
                SearchLocation newLocation = (SearchLocation)data.getSerializableExtra("SearchLocationExtra");
                if (newLocation != null)
                {
                    searchLocation = newLocation;
                    Log.d("FragmentSearch", "Received location: " + searchLocation.toString());
                    sortInfo = null;
                    whereButton.setText(searchLocation.getSearchText());
                    proceedButton.setActivated(searchLocation.isValid());
                    if (searchLocation.isValid())
                    {
                        whereErrorLabel.setVisibility(View.GONE);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface FragmentSearchListener
    {
        void onCountryMismatch();
        void onCountryUnknown();
    }

    private FragmentSearchListener listener;

    private class LocationResultReceiver extends ResultReceiver
    {

        public LocationResultReceiver(Handler handler)
        {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData)
        {
            // Every address result lowers the count, but not below zero, even when the fragment is
            // already detached.
            if (pendingLocationRequests > 0)
            {
                --pendingLocationRequests;
            }
            // After detach, getResources and the listener calls below would fail, so processing
            // stops here.
            if (FragmentSearch.this.getActivity() == null)
            {
                return;
            }

            if (resultData != null)
            {
                // Check for a result, otherwise set it to nearby.
                String address = resultData.getString("com.vallanex.mobile.RESULT_DATA_KEY");
                // A missing address falls back to the nearby label, but it is shown only when
                // resultCode is 0.
                if (address == null) address = getResources().getString(R.string.search_where_nearby);

                // Check for a country change suggestion
                String country = resultData.getString("com.vallanex.mobile.RESULT_COUNTRY_KEY");
                if (country != null)
                {
                    String currentCountry = AppSettings.getSelectedCountry();
                    if (!country.equals(currentCountry))
                    {
                        // Simply change the country if the preferences contain the needed country.
                        // Otherwise notify the listener.
                        Log.d("FragmentSearch", "Need to change country, current is " + currentCountry + " while found " + country);
                        // A known country is switched silently; an unknown one is left to the host
                        // through the mismatch callback.
                        if (AppSettings.containsCountry(country))
                        {
                            AppSettings.setSelectedCountry(country);
                        }
                        else
                        {
                            FragmentSearch.this.notifyCountryMismatch();
                        }
                    }
                }
                else
                {
                    Log.d("FragmentSearch", "Could not determine country");
                    // No country, or no result data at all, is reported as unknown to the host.
                    FragmentSearch.this.notifyCountryUnknown();
                }

                // Handle the address data, unless a location picked by hand replaced the nearby one
                if (resultCode == 0 && searchLocation.isNearHere())
                {
                    FragmentSearch.this.whereButton.setText(address);
                }
            }
            else
            {
                // Notify that the country is unknown
                Log.d("FragmentSearch", "Could not determine country");
                FragmentSearch.this.notifyCountryUnknown();
            }
        }
    }
}
