/*
 * Lists hotel search results inside ActivitySearchResult and routes the list's actions. The
 * fragment registers with the host in onCreate. Each onResultsLoaded call stores the search date
 * and location and installs a new ResultsAdapter, and those two fields are later sent on to hotel
 * details and the shopping cart. Selecting a bookable package saves a shopping cart through the
 * API, using a bearer token when one exists, and ShoppingCartCallback is built with this fragment
 * to handle the response.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.model.HotelPackage;
import com.vallanex.mobile.model.HotelSearch;
import com.vallanex.mobile.model.SearchLocation;
import com.vallanex.mobile.model.ShoppingCart;
import com.vallanex.mobile.model.ShoppingCartCacheData;

import java.util.Date;
import java.util.List;

public class SearchResultsFragment extends Fragment implements ActivitySearchResult.SearchResultsListener, ResultsAdapter.HotelActionListener {

    /**
     * Assigned in onCreateView, so it stays null until the view exists.
     */
    RecyclerView resultsList;

    /**
     * Both are taken from the latest search data in onResultsLoaded and added to every details or
     * cart intent.
     */
    private SearchLocation searchLocation;
    private Date searchDate;

    private RecyclerView.Adapter adapter;

    @Override
    public void onHotelSelected(Hotel hotel) {
        FragmentActivity context = (FragmentActivity) getActivity();
        Intent intent = new Intent(context, ActivityHotelDetails.class);
        // Hotel details receive the hotel id together with the date and location of the search
        // that listed it.
        intent.putExtra("ExtraHotelId", hotel.idHotel());
        intent.putExtra("ExtraSearchDate", searchDate);
        intent.putExtra("ExtraSearchLocation", searchLocation);
        startActivity(intent);
    }

    @Override
    public void onPackageSelected(final HotelPackage packageToBook) {
        // A package that cannot be booked is ignored before any progress indicator or request
        // starts.
        if (!packageToBook.bookingAttributes().canBeBooked()) {
            return;
        }

        // The host must be a ProgressActivity for this cast to succeed.
        ProgressActivity activity = (ProgressActivity) getActivity();
        activity.showProgress();

        ShoppingCartCacheData data = new ShoppingCartCacheData(packageToBook.getIdAllotment(), searchDate);
        ApiService service = ApiClient.createService(ApiService.class);
        String token = DBHApplication.getAccessToken();
        // With an access token, the authorized endpoint is called with a Bearer header; without
        // one, the anonymous save endpoint is used.
        retrofit2.Call<ShoppingCart> call = (token != null) ? service.saveShoppingCartAuthorized("Bearer " + token, data) : service.saveShoppingCart(data);

        // enqueue runs the request asynchronously, and the callback is given this fragment so it
        // can act on the result.
        call.enqueue(new ShoppingCartCallback(this));
    }

    /**
     * A null cart is ignored; otherwise the cart and the search date are passed to
     * ActivityShoppingCart.
     */
    protected void openShoppingCart(ShoppingCart cart) {
        if (cart == null) {
            return;
        }

        Context context = getActivity();
        Intent intent = new Intent(context, ActivityShoppingCart.class);
        intent.putExtra("ShoppingCart", cart);
        intent.putExtra("ReservationDate", searchDate);
        startActivity(intent);
    }

    @Override
    public void onPackageButtonClicked(HotelPackage hotelPackage, View target) {
        LayoutInflater inflater = getLayoutInflater();
        // The root is null because the popup content has no parent view to inflate against.
        View view = inflater.inflate(R.layout.popup_info, null);

        TextView text = view.findViewById(R.id.infoTextView);
        text.setText(hotelPackage.packageAttributes().getDescription());

        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable keeps the content's own look while letting touches
        // outside the popup dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // The popup sits 8 pixels right of and below the anchor's bottom-left corner.
        popup.showAsDropDown(target, 8, 8);
    }

    @Override
    public void onResultsLoaded(List<Hotel> hotels, HotelSearch searchData) {
        FragmentActivity context = (FragmentActivity) getActivity();
        // Results that arrive while the fragment has no activity are dropped.
        if (context == null) {
            return;
        }

        searchDate = searchData.getDate();
        searchLocation = searchData.getLocation();

        ResultsAdapter adapter = new ResultsAdapter(context, hotels, searchLocation);
        adapter.setListener(this);
        // Each load replaces the adapter with a new one instead of updating the old adapter in
        // place.
        this.adapter = adapter;
        resultsList.setAdapter(this.adapter);

        // Below Android P, a DelayedPositionRunnable is posted 100 ms after the adapter is set; P
        // and newer skip it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            View view = getView();
            if (view != null) {
                view.postDelayed(new DelayedPositionRunnable(this), 100L);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySearchResult context = (ActivitySearchResult) getActivity();
        // Assumes the host is ActivitySearchResult and registers this fragment for its results.
        context.addResultsListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_results_list, parent, false);
        resultsList = view.findViewById(R.id.resultsView);
        resultsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter when the view is destroyed releases the rows, while the fragment
        // itself can live on.
        resultsList.setAdapter(null);
    }
}
