/*
 * Lets the user pick one sort field (price, stars, or distance when allowed) and a direction, kept
 * in a single SortInfo that getSortInfo hands back, with null meaning no sort. onCreate reads the
 * starting SortInfo and the distance flag from the arguments, and onCreateView binds the views and
 * routes clicks through OrderButtonClickListener and SwitchClickListener. Both click handlers
 * change sortInfo and then call updateViews, which redraws every section from it. At most one
 * switch stays on, because updateViews switches off each section whose field differs from
 * sortInfo.
 */
package com.vallanex.mobile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.vallanex.mobile.model.SortInfo;
import com.vallanex.mobile.support.AnalyticsHelper;

/**
 * Fragment for sorting the search result.
 */
public class SortFilterFragment extends Fragment {
    /**
     * Default constructor.
     */
    public SortFilterFragment() {
    }

    /**
     * Button click event handler.
     * @param v The View the user clicked.
     */
    void onOrderButtonClick(View v) {
        switch (v.getId()) {
            case R.id.priceDescendingButton:
                // set changes the existing SortInfo in place, so these cases need sortInfo to be
                // non-null.
                sortInfo.set(SortInfo.PRICE, SortInfo.DESC);
                break;
            case R.id.priceAscendingButton:
                sortInfo.set(SortInfo.PRICE, SortInfo.ASC);
                break;
            case R.id.starsDescendingButton:
                sortInfo.set(SortInfo.STARS, SortInfo.DESC);
                break;
            case R.id.starsAscendingButton:
                sortInfo.set(SortInfo.STARS, SortInfo.ASC);
                break;
            default:
                break;
        }

        // Redraws the labels, switches and selected button states to match the new sortInfo.
        updateViews();
    }

    /**
     * Switch click event handler.
     * @param s The switch the user clicked.
     */
    void onSwitchClick(Switch s) {
        if (s.isChecked()) {
            switch (s.getId()) {
                case R.id.priceSwitch:
                    // The direction comes from the button state left over from the last time price
                    // was active, because updateViews does not clear button selection for inactive
                    // sections. For example, price DESC, then stars, then price on again gives
                    // price DESC. If neither button was ever selected, the result is ASC.
                    sortInfo = priceDescendingButton.isSelected() ?
                            new SortInfo(SortInfo.PRICE, SortInfo.DESC) :
                            new SortInfo(SortInfo.PRICE, SortInfo.ASC);
                    break;
                case R.id.starsSwitch:
                    sortInfo = starsDescendingButton.isSelected() ?
                            new SortInfo(SortInfo.STARS, SortInfo.DESC) :
                            new SortInfo(SortInfo.STARS, SortInfo.ASC);
                    break;
                case R.id.distanceSwitch:
                    // Distance has no direction buttons and is always ascending.
                    sortInfo = new SortInfo(SortInfo.DISTANCE, SortInfo.ASC);
                    break;
                default:
                    break;
            }
        } else {
            // Turning off any switch clears the whole sort, since only the active field's switch
            // can be on.
            sortInfo = null;
        }

        updateViews();
    }

    /**
     * Manage updating of all views to match the current selection of the sort order.
     */
    private void updateViews() {
        // First pass shows and fills in only the section of the active field.
        if (sortInfo != null) {
            if (sortInfo.getField().intValue() == SortInfo.PRICE) {
                priceSwitch.setChecked(true);
                priceLayout.setVisibility(View.VISIBLE);
                if (sortInfo.getDirection().intValue() == SortInfo.DESC) {
                    priceValue.setText(getActivity().getResources().getString(R.string.order_price_descending));
                    priceDescendingButton.setSelected(true);
                    priceAscendingButton.setSelected(false);
                } else {
                    priceValue.setText(getActivity().getResources().getString(R.string.order_price_ascending));
                    priceDescendingButton.setSelected(false);
                    priceAscendingButton.setSelected(true);
                }
            } else if (sortInfo.getField().intValue() == SortInfo.STARS) {
                starsSwitch.setChecked(true);
                starsLayout.setVisibility(View.VISIBLE);
                if (sortInfo.getDirection().intValue() == SortInfo.DESC) {
                    starsValue.setText(getActivity().getResources().getString(R.string.order_stars_descending));
                    starsDescendingButton.setSelected(true);
                    starsAscendingButton.setSelected(false);
                } else {
                    starsValue.setText(getActivity().getResources().getString(R.string.order_stars_ascending));
                    starsDescendingButton.setSelected(false);
                    starsAscendingButton.setSelected(true);
                }
            } else if (allowDistance && sortInfo.getField().intValue() == SortInfo.DISTANCE) {
                distanceSwitch.setChecked(true);
                distanceValue.setText(getActivity().getResources().getString(R.string.order_distance_ascending));
            }
        }

        // Second pass resets every inactive section. For example, STARS DESC hides the price
        // section with order_none, shows stars with the descending label and turns distance off.
        if (sortInfo == null || sortInfo.getField().intValue() != SortInfo.PRICE) {
            priceValue.setText(getActivity().getResources().getString(R.string.order_none));
            priceSwitch.setChecked(false);
            priceLayout.setVisibility(View.GONE);
        }
        if (sortInfo == null || sortInfo.getField().intValue() != SortInfo.STARS) {
            starsValue.setText(getActivity().getResources().getString(R.string.order_none));
            starsSwitch.setChecked(false);
            starsLayout.setVisibility(View.GONE);
        }
        // Distance views are reset only when allowed, because their layout is hidden otherwise.
        if (allowDistance && (sortInfo == null || sortInfo.getField().intValue() != SortInfo.DISTANCE)) {
            distanceSwitch.setChecked(false);
            distanceValue.setText(getActivity().getResources().getString(R.string.order_none));
        }
    }

    /**
     * Return the current sort order object.
     * @return The sort order object.
     */
    public SortInfo getSortInfo() {
        // Returns the fragment's own object, which the order buttons may still change in place, or
        // null when no switch is on.
        return sortInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getSerializable returns null when the key is missing, which means no sort.
            // getBoolean defaults to false, which hides distance.
            sortInfo = (SortInfo) getArguments().getSerializable("ExtraSortInfo");
            allowDistance = getArguments().getBoolean("ExtraAllowDistance");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_order, container, false);

        priceSwitch = view.findViewById(R.id.priceSwitch);
        priceValue = view.findViewById(R.id.priceValue);
        priceLayout = view.findViewById(R.id.priceLayout);
        priceDescendingButton = view.findViewById(R.id.priceDescendingButton);
        priceAscendingButton = view.findViewById(R.id.priceAscendingButton);
        priceSwitch.setOnClickListener(switchListener);
        priceDescendingButton.setOnClickListener(orderButtonListener);
        priceAscendingButton.setOnClickListener(orderButtonListener);

        starsSwitch = view.findViewById(R.id.starsSwitch);
        starsValue = view.findViewById(R.id.starsValue);
        starsLayout = view.findViewById(R.id.starsLayout);
        starsDescendingButton = view.findViewById(R.id.starsDescendingButton);
        starsAscendingButton = view.findViewById(R.id.starsAscendingButton);
        starsSwitch.setOnClickListener(switchListener);
        starsDescendingButton.setOnClickListener(orderButtonListener);
        starsAscendingButton.setOnClickListener(orderButtonListener);

        distanceSwitch = view.findViewById(R.id.distanceSwitch);
        distanceValue = view.findViewById(R.id.distanceValue);
        // Without the flag the distance switch gets no listener and its whole layout is hidden.
        if (allowDistance) {
            distanceSwitch.setOnClickListener(switchListener);
        } else {
            view.findViewById(R.id.distanceLayout).setVisibility(View.GONE);
        }

        // The first draw comes from the arguments, so the view is returned already matching the
        // starting sort.
        updateViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics page view on every resume, not only on the first display.
        AnalyticsHelper.trackPageView("Order");
    }

    /**
     * The sort option view objects.
     */
    private Switch priceSwitch;
    private TextView priceValue;
    private View priceLayout;
    private Button priceDescendingButton;
    private Button priceAscendingButton;
    private Switch starsSwitch;
    private TextView starsValue;
    private View starsLayout;
    private Button starsDescendingButton;
    private Button starsAscendingButton;
    private Switch distanceSwitch;
    private TextView distanceValue;
    /**
     * True to allow Distance field, false otherwise.
     */
    private boolean allowDistance;

    /**
     * The sort order object for this fragment.
     */
    private SortInfo sortInfo;

    /**
     * Event handlers for button and switch click events.
     */
    private final View.OnClickListener orderButtonListener = new OrderButtonClickListener(this);
    /**
     * Each listener is created with this fragment and shared by all the controls of its kind.
     */
    private final View.OnClickListener switchListener = new SwitchClickListener(this);
}
