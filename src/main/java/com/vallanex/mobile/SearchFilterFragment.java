/*
 * Edits a SearchFilters object for the hotel search: price band, minimum stars, distance,
 * services, and check-in and check-out times. onCreate takes the filters from the arguments or
 * starts with new ones. onCreateView turns the stored values back into switch and seek bar
 * positions and attaches the listener objects. The package-visible show and set methods write each
 * choice straight into filters, and getFilters hands that same object to the caller after it drops
 * an empty or switched-off services list.
 */
package com.vallanex.mobile;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.vallanex.mobile.model.Country;
import com.vallanex.mobile.model.HotelService;
import com.vallanex.mobile.model.SearchFilters;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchFilterFragment extends Fragment  implements ServicesAdapter.ServicesChangeListener {

    private ArrayList<Integer> hotelIds;
    private ArrayList<HotelService> hotelServices;
    /**
     * Package-visible for the listener classes; the show and set methods change it in place, so
     * nothing is gathered when the screen closes.
     */
    SearchFilters filters;
    private String currencySymbol;

    private Switch servicesSwitch;
    private TextView servicesValueText;
    private RecyclerView servicesView;

    private TextView priceValueText;
    private Group priceGroup;
    private SeekBar priceSeeker;

    private Group starsGroup;
    private SeekBar starsSeeker;
    private TextView starsLabelText;
    private TextView starsValueText;
    private Group distanceGroup;
    private SeekBar distanceSeeker;
    private TextView distanceValueText;
    TextView arrivalTimeText;
    TextView departureTimeText;

    /**
     * Turning the switch on reapplies the seek bar's current step, so the filter matches what the
     * bar shows; turning it off sets distance to null, shown as any.
     */
    final void setDistanceEnabled(boolean newValue) {

        if (newValue) {
            showDistance(distanceSeeker.getProgress());
            distanceGroup.setVisibility(View.VISIBLE);
        }
        else {
            filters.setDistance(null);
            distanceValueText.setText(getActivity().getResources().getString(R.string.filter_value_any));
            distanceGroup.setVisibility(View.GONE);
        }
    }

    final void setPriceEnabled(boolean newValue) {

        if (newValue) {
            showPrice(priceSeeker.getProgress());
            priceGroup.setVisibility(View.VISIBLE);
        }
        else {
            filters.setPrice(null, null);
            priceValueText.setText(getActivity().getResources().getString(R.string.filter_value_all));
            priceGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Steps start at 0, so step n shows n+1 and stores (n+1)*1000: step 4 shows 5 and stores 5000.
     * getDistanceProgress reverses this.
     */
    final void showDistance(int newValue) {
        distanceValueText.setText(String.format(getActivity().getResources().getString(R.string.filter_distance_value), newValue + 1));
        filters.setDistance((newValue + 1) * 1000);
    }

    /**
     * Gives the adapter the available services and the filter's selected ids; onCreate has already
     * replaced those ids with an empty list, so no service starts selected.
     */
    private void setServices(List<HotelService> services) {

        ServicesAdapter adapter = (ServicesAdapter) servicesView.getAdapter();
        if (adapter != null) {
            adapter.setData(services, filters.getIdServices());
        }
        updateServicesView();
    }

    /**
     * Off clears both star bounds and blanks the value text; on reapplies the seek bar's current
     * step.
     */
    final void setStarsEnabled(boolean newValue) {

        if (newValue) {
            showStars(starsSeeker.getProgress());
            starsGroup.setVisibility(View.VISIBLE);
        }
        else {
            filters.setStars(null, null);
            starsLabelText.setText(getActivity().getResources().getString(R.string.filter_value_all));
            starsValueText.setText("");
            starsGroup.setVisibility(View.GONE);
        }
    }

    /**
     * This is the inverse of showDistance, clamped to the last step, 19. A stored 7000 gives 6,
     * while 25000 gives 19. It returns null when no distance is set, which leaves the switch off.
     */
    private Integer getDistanceProgress() {
        Integer distance = null;
        if (filters != null && filters.getDistance() != null) {
            // Rounds up to the next step, so 7500 maps back to step 7, which then displays as 8.
            distance = (filters.getDistance() - 1) / 1000;
            if (distance >= 20) {
                distance = 19;
            }
        }

        return distance;
    }

    /**
     * Maps the four steps to price bands, with null as an open end: 0 is up to 50, 1 is 50 to 100,
     * 2 is 100 to 200, and 3 is 200 and up. Any other step only shows a dash and leaves the stored
     * price as it was.
     */
    final void showPrice(int newValue) {
        switch (newValue) {
            case 0:
                filters.setPrice(null, 50);
                priceValueText.setText(String.format(getActivity().getResources().getString(R.string.filter_price_0), currencySymbol));
                break;
            case 1:
                filters.setPrice(50, 100);
                priceValueText.setText(String.format(getActivity().getResources().getString(R.string.filter_price_1), currencySymbol));
                break;
            case 2:
                filters.setPrice(100, 200);
                priceValueText.setText(String.format(getActivity().getResources().getString(R.string.filter_price_2), currencySymbol));
                break;
            case 3:
                filters.setPrice(200, null);
                priceValueText.setText(String.format(getActivity().getResources().getString(R.string.filter_price_3), currencySymbol));
                break;
            default:
                priceValueText.setText("-");
                break;
        }
    }

    /**
     * Finds which of showPrice's bands a stored range fits inside, or null when none does, which
     * leaves the price switch off. Min 60 and max 90 gives 1. Min 40 and max 150 gives null. A
     * null max matches only band 3, with a min of 200 or more. A null min matches band 0 only when
     * max is 50 or less, and both null give null.
     */
    private Integer getPriceIndex() {
        Integer index = null;
        if (filters != null) {
            Integer min = filters.getPriceMin();
            Integer max = filters.getPriceMax();

            if (max == null) {
                if (min != null && min >= 200) {
                    index = 3;
                }
            }
            else if (min != null) {

                if (min <= 50 && max <= 50) {
                    index = 0;
                }
                else if (min >= 50 && min < 100 && max <= 100) {
                    index = 1;
                }
                else if (min >= 100 && min < 200 && max <= 200) {
                    index = 2;
                }
                else if (min >= 200) {
                    index = 3;
                }
            }
            else if (max <= 50) {
                index = 0;
            }
        }

        return index;
    }

    /**
     * Steps 0 to 3 set a minimum of 2 to 5 stars with no maximum. The label is set for every step,
     * but other steps only show a dash and leave the stored stars as they were.
     */
    final void showStars(int newValue) {
        starsLabelText.setText(getActivity().getResources().getString(R.string.filter_stars_value_label));
        switch (newValue) {
            case 0:
                filters.setStars(2, null);
                starsValueText.setText(getActivity().getResources().getString(R.string.filter_stars_2));
                break;
            case 1:
                filters.setStars(3, null);
                starsValueText.setText(getActivity().getResources().getString(R.string.filter_stars_3));
                break;
            case 2:
                filters.setStars(4, null);
                starsValueText.setText(getActivity().getResources().getString(R.string.filter_stars_4));
                break;
            case 3:
                filters.setStars(5, null);
                starsValueText.setText(getActivity().getResources().getString(R.string.filter_stars_5));
                break;
            default:
                starsValueText.setText("-");
                break;
        }
    }

    /**
     * Inverse of showStars, reading only the minimum: a minimum of 4 gives step 2, and a minimum
     * of 1 gives -1.
     */
    private Integer getStarsIndex() {
        Integer index = null;
        if (filters != null) {
            Integer stars = filters.getStarsMin();
            if (stars != null) {
                index = stars - 2;
            }
        }

        return index;
    }

    public SearchFilterFragment() {
    }

    final void refreshServices() {

        updateServicesView();
    }


    /**
     * Opens a 24-hour time picker at the filter's current check-in time; the chosen time goes to
     * CheckInTimeListener and a cancel to CheckInCancelListener.
     */
    final void showCheckInPicker() {

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new CheckInTimeListener(this), filters.getCheckInTimeHour(),
                filters.getCheckInTimeMinute(), true);
        timePickerDialog.setOnCancelListener(new CheckInCancelListener(this));
        timePickerDialog.show();
    }

    /**
     * Same as showCheckInPicker, but for the check-out time and its listeners.
     */
    final void showCheckOutPicker() {

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new CheckOutTimeListener(this), filters.getCheckOutTimeHour(),
                filters.getCheckOutTimeMinute(), true);
        timePickerDialog.setOnCancelListener(new CheckOutCancelListener(this));
        timePickerDialog.show();
    }

    /**
     * With the switch on, the list is visible and the text gives the number of selected ids, or
     * the any text when none are selected. With it off, the list is hidden and the text reads any;
     * getFilters drops the selection only when it is called.
     */
    private void updateServicesView() {

        if (servicesSwitch.isChecked()) {
            servicesView.setVisibility(View.VISIBLE);

            List<Integer> services = filters.getIdServices();
            if (services != null && services.size() != 0) {
                servicesValueText.setText(String.format(getResources().getString(R.string.filter_services_value), services.size()));
            }
            else {
                servicesValueText.setText(R.string.filter_services_any);
            }
        }
        else {
            servicesView.setVisibility(View.GONE);
            servicesValueText.setText(R.string.filter_services_any);
        }
    }

    /**
     * Only the list visibility and the summary text are refreshed here; newSelection is not copied
     * into filters by this method.
     */
    @Override
    public void onSelectionChanged(List<Integer> newSelection) {

        updateServicesView();
    }

    /**
     * Reads servicesSwitch, so it needs onCreateView to have run. An empty selection or a
     * switched-off section becomes null, and the returned object is the same one this fragment
     * keeps editing.
     */
    public SearchFilters getFilters() {

        if (servicesSwitch.isChecked()) {
            List<Integer> services = filters.getIdServices();
            if (services != null && services.isEmpty()) {
                filters.setIdServices(null);
            }
        }
        else {
           filters.setIdServices(null);
        }

        return filters;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retrieve arguments
        if (getArguments() != null) {
            //noinspection unchecked
            filters = (SearchFilters) getArguments().getSerializable("ExtraFilter");
            //noinspection unchecked
            hotelIds = (ArrayList<Integer>) getArguments().getSerializable("ExtraHotelIds");
            //noinspection unchecked
            hotelServices = (ArrayList<HotelService>) getArguments().getSerializable("ExtraHotelServices");
        }

        if (filters == null) {
            filters = new SearchFilters();
        }

        // Service ids passed in are replaced by an empty list, so the services filter starts with
        // nothing selected.
        filters.setIdServices(new ArrayList<Integer>());

        Country activeCountry = AppSettings.findSelectedCountry();
        // Without a selected country, prices are formatted with an empty currency symbol.
        currencySymbol = activeCountry != null ? activeCountry.currencySymbol() : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       
        View v = inflater.inflate(R.layout.fragment_filter_filter, container, false);

        Switch priceSwitch = v.findViewById(R.id.priceSwitch);
        priceValueText = v.findViewById(R.id.priceValue);
        priceSeeker = v.findViewById(R.id.priceSeeker);
        priceGroup = v.findViewById(R.id.priceGroup);

        // Each section follows one pattern: derive a step from the stored filter, and if there is
        // one, check the switch and call the show method, which rewrites the filter from that
        // step, so a stored min 60 and max 90 becomes 50 to 100.
        Integer priceIndex = getPriceIndex();
        if (priceIndex != null) {
            priceSeeker.setProgress(priceIndex);
            priceSwitch.setChecked(true);
            priceGroup.setVisibility(View.VISIBLE);
            showPrice(priceIndex);
        }
        else {
            // With no matching band the switch starts off and the bar rests at step 0, but the
            // stored price is not changed here.
            priceSeeker.setProgress(0);
            priceSwitch.setChecked(false);
            priceGroup.setVisibility(View.GONE);
        }
        priceSwitch.setOnClickListener(new PriceSwitchListener(this));
        priceSeeker.setOnSeekBarChangeListener(new PriceSeekBarListener(this));

        Switch starsSwitch = v.findViewById(R.id.starsSwitch);
        starsLabelText = v.findViewById(R.id.starsValueLabelText);
        starsValueText = v.findViewById(R.id.starsValueText);
        starsSeeker = v.findViewById(R.id.starsSeeker);
        starsGroup = v.findViewById(R.id.starsGroup);

        Integer starsIndex = getStarsIndex();
        if (starsIndex != null) {
            starsSwitch.setChecked(true);
            starsSeeker.setProgress(starsIndex);
            starsGroup.setVisibility(View.VISIBLE);
            showStars(starsIndex);
        }
        else {
            starsSwitch.setChecked(false);
            starsSeeker.setProgress(0);
            starsGroup.setVisibility(View.GONE);
        }
        starsSwitch.setOnClickListener(new StarsSwitchListener(this));
        starsSeeker.setOnSeekBarChangeListener(new StarsSeekListener(this));

        Switch distanceSwitch = v.findViewById(R.id.distanceSwitch);
        distanceValueText = v.findViewById(R.id.distanceValueText);
        distanceSeeker = v.findViewById(R.id.distanceSeeker);
        distanceGroup = v.findViewById(R.id.distanceGroup);

        Integer distanceProgress = getDistanceProgress();
        if (distanceProgress != null) {
            distanceSwitch.setChecked(true);
            distanceSeeker.setProgress(distanceProgress);
            distanceGroup.setVisibility(View.VISIBLE);
            showDistance(distanceProgress);
        }
        else {
            distanceSwitch.setChecked(false);
            // With no distance set, the bar rests at step 9, so turning the switch on shows 10 and
            // stores 10000.
            distanceSeeker.setProgress(9);
            distanceGroup.setVisibility(View.GONE);
        }
        distanceSwitch.setOnClickListener(new DistanceSwitchListener(this));
        distanceSeeker.setOnSeekBarChangeListener(new DistanceSeekBarListener(this));

        servicesSwitch = v.findViewById(R.id.servicesSwitch);
        servicesSwitch.setOnClickListener(new ServicesSwitchListener(this));

        servicesValueText = v.findViewById(R.id.servicesValueText);

        servicesView = v.findViewById(R.id.servicesView);
        // Services are laid out in a grid three columns wide.
        servicesView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        servicesView.setAdapter(new ServicesAdapter(this));
        servicesView.setVisibility(View.GONE);
        // hotelServices is null when that argument was missing, and it is passed to the adapter as
        // it is.
        setServices(hotelServices);

        arrivalTimeText = v.findViewById(R.id.arrivalTimeText);
        arrivalTimeText.setOnClickListener(new CheckInClickListener(this));
        arrivalTimeText.setText(filters.getCheckIn());

        departureTimeText = v.findViewById(R.id.departureTimeText);
        departureTimeText.setOnClickListener(new CheckOutClickListener(this));
        departureTimeText.setText(filters.getCheckOut());

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A Filters page view is recorded each time the fragment resumes.
        AnalyticsHelper.trackPageView("Filters");
    }
}
