/*
 * Fetches hotels for a HotelSearch and fans each response out to the list and map pages through
 * resultsListeners. The search is read from the intent. If it is absent, the intent's data path is
 * looked up with getWebPages, and setSearchItem takes the page's search context. Each new search,
 * whether from the bookable switch or the filters screen, changes the same search object and calls
 * runSearch. runSearch syncs the switch and queues searchHotels with HotelSearchCallback. The
 * hotels and search fields are what openFilters and late-registering pages read.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Switch;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.model.HotelSearch;
import com.vallanex.mobile.model.HotelService;
import com.vallanex.mobile.model.SearchFilters;
import com.vallanex.mobile.model.SortInfo;
import com.vallanex.mobile.model.WebPagesItem;
import com.vallanex.mobile.support.BookingCategories;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a hotel search and shows the results as a list (page 0) and on a map (page 1). The search
 * comes from the intent, or from the web page named by the intent's data.
 */
public class ActivitySearchResult extends ProgressActivity {

    /**
     * Request code for the filters screen, checked in onActivityResult.
     */
    private static final int REQUEST_FILTERS = 1;

    /**
     * Told about every search response, with the hotels and the search that found them.
     */
    public interface SearchResultsListener {
        void onResultsLoaded(List<Hotel> hotels, HotelSearch search);
    }

    List<Hotel> hotels = new ArrayList<>();
    HotelSearch search;
    final List<SearchResultsListener> resultsListeners = new ArrayList<>();
    ViewPager pager;
    private Switch onlyBookableSwitch;
    /**
     * Set to true by the first listener on every response, and read by addResultsListener to
     * decide whether to replay.
     */
    private boolean resultsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        setupToolbar();
        // First told of each response, so pages made later know one came.
        resultsListeners.add((found, searched) -> resultsLoaded = true);

        Intent intent = getIntent();
        // This may be null, in which case the intent's data decides what happens below.
        search = (HotelSearch) intent.getSerializableExtra("ExtraSearchData");
        String heading = intent.getStringExtra("ExtraHEadingText");
        BookingCategories.CategoryType categoryType = (BookingCategories.CategoryType) intent.getSerializableExtra("ExtraCategoryType");
        // The heading falls back to a category title only when the category and search are both
        // present; otherwise setTitle is not called at all.
        if (heading == null && categoryType != null && search != null) {
            heading = BookingCategories.getTitle(categoryType, search.getProductsQuery());
        }
        if (heading != null) {
            setTitle(heading);
        }

        TabLayout tabLayout = findViewById(R.id.resultsTabLayout);
        pager = findViewById(R.id.resultsPager);
        pager.setAdapter(new SearchResultPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new SearchResultPageListener(this));
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new SearchResultTabListener(this));

        onlyBookableSwitch = findViewById(R.id.onlyBookableSwitch);
        onlyBookableSwitch.setOnClickListener(new SearchResultSwitchListener(this));
        findViewById(R.id.filtersButton).setOnClickListener(new SearchResultFiltersButtonListener(this));

        // There are three ways to start: a ready search runs now, a data URI is first resolved to
        // a web page, and with neither the invalid-URI dialog shows.
        if (search != null) {
            runSearch();
        } else if (intent.getData() != null) {
            showProgress();
            ApiClient.createService(ApiService.class).getWebPages(intent.getData().getPath()).enqueue(new SearchWebPagesCallback(this));
        } else {
            showInvalidUri();
        }
    }

    /**
     * Registers a page of this screen for the search responses. A page made after a response came
     * is given it once its view exists.
     */
    void addResultsListener(final SearchResultsListener listener) {
        resultsListeners.add(listener);
        if (resultsLoaded) {
            // The lambda reads the hotels and search fields when the post runs, not when it is
            // queued.
            pager.post(() -> listener.onResultsLoaded(hotels, search));
        }
    }

    final void runSearch() {
        // The switch mirrors the search's filter, so a search with no filters shows it off.
        onlyBookableSwitch.setChecked(search.getFilters() != null && search.getFilters().getOnlyBookablePackages());
        showProgress();
        // This needs a non-null search; the callers here either check it first or run only after
        // it is set.
        ApiClient.createService(ApiService.class).searchHotels(search).enqueue(new HotelSearchCallback(this));
    }

    /**
     * Searches with the web page's search context and shows its heading.
     */
    void setSearchItem(WebPagesItem item) {
        search = item.getSearchContext();
        // A web page without a search context ends in the same invalid-URI dialog as a missing
        // URI.
        if (search == null) {
            showInvalidUri();
            return;
        }
        if (item.headingText() != null) {
            setTitle(item.headingText());
        }
        runSearch();
    }

    void setOnlyBookable(boolean onlyBookable) {
        if (search == null) {
            return;
        }
        // Filters are created on demand, so toggling the switch on a search without filters adds a
        // fresh SearchFilters.
        if (search.getFilters() == null) {
            search.setFilters(new SearchFilters());
        }
        search.getFilters().setOnlyBookablePackages(onlyBookable);
        runSearch();
    }

    /**
     * Opens the filters and sort screen with the current filters, sort order, and the ids and
     * services of the hotels found.
     */
    void openFilters() {
        if (search == null) {
            return;
        }
        ArrayList<Integer> hotelIds = new ArrayList<>();
        ArrayList<HotelService> services = new ArrayList<>();
        // serviceIds removes duplicates by id and keeps the first HotelService seen; for example,
        // hotels with services [1,2] and [2,3] give services 1,2,3, while hotelIds keeps one entry
        // per hotel.
        List<Integer> serviceIds = new ArrayList<>();
        for (Hotel hotel : hotels) {
            hotelIds.add(hotel.idHotel());
            if (hotel.services() != null) {
                for (HotelService service : hotel.services()) {
                    if (!serviceIds.contains(service.getId())) {
                        serviceIds.add(service.getId());
                        services.add(service);
                    }
                }
            }
        }

        Intent intent = new Intent(this, ActivityFilters.class);
        intent.putExtra("ExtraFilter", search.getFilters());
        intent.putExtra("ExtraHotelIds", hotelIds);
        intent.putExtra("ExtraHotelServices", services);
        intent.putExtra("ExtraSortInfo", search.getOrder());
        // Distance sorting is offered only when the search has a location whose allowDistance() is
        // true.
        intent.putExtra("ExtraAllowDistance", search.getLocation() != null && search.getLocation().allowDistance());
        startActivityForResult(intent, REQUEST_FILTERS);
    }

    /**
     * Searches again with the filters and sort order chosen on the filters screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data leaves the search untouched; an accepted one
        // replaces both filters and sort order outright.
        if (requestCode == REQUEST_FILTERS && resultCode == RESULT_OK && data != null) {
            search.setFilters((SearchFilters) data.getSerializableExtra("ExtraFilter"));
            search.setSortInfo((SortInfo) data.getSerializableExtra("ExtraSortInfo"));
            runSearch();
        }
    }

    void showSearchError() {
        showMessage(R.string.results_error_title, R.string.results_error_message, "searchErrorDialog");
    }

    void showNoResults() {
        showMessage(R.string.results_noresults_title, R.string.results_noresults_message, "noResultDialog");
    }

    void showInvalidUri() {
        showMessage(R.string.results_invalid_uri_title, R.string.results_invalid_uri_message, "invalidUriDialog");
    }

    /**
     * All three message dialogs use this, and the tag tells them apart in the fragment manager.
     */
    private void showMessage(int title, int message, String tag) {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        Bundle args = new Bundle();
        args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(title));
        args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(message));
        args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), tag);
    }
}
