/*
 * Tests the hotel search results screen, its map page, the filters screen and favourites under
 * Robolectric, against the test server from ShellTestBase. A search starts either from a
 * HotelSearch in ExtraSearchData or from a web link in the intent data; start builds the screen
 * and waits until the list shows rows or a dialog with a given tag appears. idle advances the main
 * looper by 20 ms of simulated time after actions that post work, such as pager moves and map
 * callbacks. The filters screen is driven through its two pager fragments, and its result intent
 * is handed back to the search screen, which then runs a new search.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.model.HotelSearch;
import com.vallanex.mobile.model.SearchFilters;
import com.vallanex.mobile.model.SearchLocation;
import com.vallanex.mobile.model.SortInfo;
import com.vallanex.mobile.support.BookingCategories;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ResultsTest extends ShellTestBase {

    /**
     * A city location with id 1 and every other field null; the seeded server answers it with
     * hotels 101, 102 and 103 in that order.
     */
    private static final SearchLocation LONDON = new SearchLocation(SearchLocation.CITY, 1, null, null, null, null);

    private static void idle() {
        // idleFor runs every main-looper task due within the next 20 ms of simulated time, then
        // stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static Intent searchIntent(HotelSearch search) {
        // The search and its category type go in together; ROOM is the category the tests expect
        // throughout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchResult.class);
        intent.putExtra("ExtraSearchData", search);
        intent.putExtra("ExtraCategoryType", BookingCategories.CategoryType.ROOM);
        return intent;
    }

    /** Runs the search screen until its list shows results or a dialog tagged dialogTag is up. */
    private static ActivitySearchResult start(Intent intent, String dialogTag) throws InterruptedException {
        ActivitySearchResult activity = Robolectric.buildActivity(ActivitySearchResult.class, intent).setup().get();
        // With a tag, the wait ends once a fragment with that tag exists; without one it needs an
        // adapter and at least one laid-out child, so callers can read getChildAt(0) straight
        // away. The tag, or results, also serves as waitFor's label.
        waitFor(dialogTag != null ? dialogTag : "results", () -> dialogTag != null ? activity.getSupportFragmentManager().findFragmentByTag(dialogTag) != null
                : list(activity).getAdapter() != null && list(activity).getChildCount() > 0);
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.resultsView);
    }

    /**
     * Keeps list order, so comparing with a fixed list checks the ordering of results as well as
     * their ids.
     */
    private static List<Integer> ids(List<Hotel> hotels) {
        List<Integer> ids = new ArrayList<>();
        for (Hotel hotel : hotels) ids.add(hotel.idHotel());
        return ids;
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call consumes one start; it
     * fails when nothing was started or a different class was.
     */
    private static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void searchListsResultsFromFormAndFromWebPage() throws Exception {
        ActivitySearchResult activity = start(searchIntent(new HotelSearch(2311, LONDON, null, new Date(), null)), null);
        // The screen keeps the three seeded hotels in order and the adapter shows all of them.
        assertEquals(Arrays.asList(101, 102, 103), ids(activity.hotels));
        assertEquals(3, list(activity).getAdapter().getItemCount());
        assertEquals("All rooms", activity.getTitle().toString());
        View card = list(activity).getChildAt(0);
        assertEquals("Hotel Aurora Kensington", ((TextView) card.findViewById(R.id.hotelName)).getText().toString());

        // The map tab moves the pager; a link opens the search of its web page under its heading.
        activity.pager.setCurrentItem(1);
        // Moving the pager to the map tab posts work, so idle runs it before the current item is
        // read.
        idle();
        assertEquals(1, activity.pager.getCurrentItem());
        // A link instead of a search extra: its page is looked up, its heading becomes the title
        // and it yields the same three hotels; an unknown page gives invalidUriDialog further
        // down.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchResult.class)
                .setData(Uri.parse("https://example.test/GB/en-GB/29/day-rooms-london"));
        ActivitySearchResult fromLink = start(link, null);
        assertEquals("Day rooms in London", fromLink.getTitle().toString());
        assertEquals(Arrays.asList(101, 102, 103), ids(fromLink.hotels));

        // A search answered while the screen is paused leaves the results as they were.
        ActivityController<ActivitySearchResult> screen = Robolectric.buildActivity(ActivitySearchResult.class,
                searchIntent(new HotelSearch(2311, LONDON, null, new Date(), null))).setup();
        waitFor("results", () -> screen.get().hotels.size() == 3);
        // settle runs before resume, so the new answer arrives while the screen is paused rather
        // than after it resumes.
        screen.pause();
        screen.get().runSearch();
        settle();
        screen.resume();
        assertEquals(Arrays.asList(101, 102, 103), ids(screen.get().hotels));
    }

    @Test
    public void searchErrorNoResultsAndInvalidLinkShowTheirMessages() throws Exception {
        // Only the first hotels request answers 500, which start waits to see as
        // searchErrorDialog.
        server.failNext("hotels", 500);
        start(searchIntent(new HotelSearch(2311, LONDON, null, new Date(), null)), "searchErrorDialog");
        // Berlin has no spa packages.
        ActivitySearchResult none = start(searchIntent(new HotelSearch(2312, new SearchLocation(SearchLocation.CITY, 6, null, null, null, null),
                null, new Date(), null)), "noResultDialog");
        // Location id 6 with category 2312 returns nothing: the hotel list is empty and
        // noResultDialog appears instead of an error.
        assertTrue(none.hotels.isEmpty());
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchResult.class)
                .setData(Uri.parse("https://example.test/GB/en-GB/29/no-such-page"));
        start(link, "invalidUriDialog");

        // A search that fails once the screen has stopped shows nothing.
        ActivityController<ActivitySearchResult> stopped = Robolectric.buildActivity(ActivitySearchResult.class,
                searchIntent(new HotelSearch(2311, LONDON, null, new Date(), null))).setup();
        // The network is cut, then the screen is paused, stopped and its state saved before the
        // search runs; after state is saved the platform does not allow committing a dialog
        // fragment, and no searchErrorDialog is expected.
        networkDown();
        stopped.pause().stop().saveInstanceState(new Bundle());
        stopped.get().runSearch();
        settle();
        assertNull(stopped.get().getFragmentManager().findFragmentByTag("searchErrorDialog"));
    }

    @Test
    public void resultCardOpensDetailsExpandsShowsInfoAndBooks() throws Exception {
        ActivitySearchResult activity = start(searchIntent(new HotelSearch(2311, LONDON, null, new Date(), null)), null);
        View card = list(activity).getChildAt(0);
        // Clicking a card starts the details screen with ExtraHotelId 101, the id of the first
        // result.
        card.performClick();
        assertEquals(101, nextStarted(activity, ActivityHotelDetails.class).getIntExtra("ExtraHotelId", -1));

        // Photos page with the arrows, which show only where there is a photo to go to.
        ViewPager photos = card.findViewById(R.id.photoViewPager);
        View previous = card.findViewById(R.id.thumbnailPrevious);
        // The photo adapter fills in later, hence the wait; on the first photo the previous arrow
        // is INVISIBLE, keeping its space in the layout.
        waitFor("the photos", () -> photos.getAdapter().getCount() == 3);
        assertEquals(View.INVISIBLE, previous.getVisibility());
        // Each arrow moves the pager one page; idle lets the move finish before the current item
        // is read.
        card.findViewById(R.id.thumbnailNext).performClick();
        idle();
        assertEquals(1, photos.getCurrentItem());
        assertEquals(View.VISIBLE, previous.getVisibility());
        previous.performClick();
        idle();
        assertEquals(0, photos.getCurrentItem());

        RecyclerView packages = card.findViewById(R.id.packagesView);
        TextView label = card.findViewById(R.id.showPackagesLabel);
        // Packages start shown; each click on showPackages flips their visibility and the label,
        // and expanded[0] reads true after the first click and false after the second.
        assertEquals(View.VISIBLE, packages.getVisibility());
        assertEquals("Hide packages", label.getText().toString());
        card.findViewById(R.id.showPackages).performClick();
        assertEquals(View.GONE, packages.getVisibility());
        assertEquals("Show packages", label.getText().toString());
        ResultsAdapter adapter = (ResultsAdapter) list(activity).getAdapter();
        assertTrue(adapter.expanded[0]);
        card.findViewById(R.id.showPackages).performClick();
        assertEquals(View.VISIBLE, packages.getVisibility());
        assertFalse(adapter.expanded[0]);

        View row = packages.getChildAt(0);
        // The information label opens a popup window in place, without starting an activity.
        row.findViewById(R.id.informationsLabel).performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Tapping a package row starts ActivityShoppingCart with a ShoppingCart extra;
        // peekNextStartedActivity looks without consuming, so nextStarted can still take that
        // start.
        row.performClick();
        waitFor("the cart", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNotNull(nextStarted(activity, ActivityShoppingCart.class).getSerializableExtra("ShoppingCart"));
    }

    private static ResultsMapFragment mapFragment(ActivitySearchResult activity) {
        // resultsListeners holds the pages registered with the screen; the map page is the one of
        // type ResultsMapFragment, and an AssertionError ends the test if there is none.
        for (ActivitySearchResult.SearchResultsListener listener : activity.resultsListeners)
            if (listener instanceof ResultsMapFragment) return (ResultsMapFragment) listener;
        throw new AssertionError("no map page");
    }

    /**
     * getMapAsync hands the map to a callback, so a one-element array captures it and idle lets
     * the callback run; the result is null if it has not run by then.
     */
    private static GoogleMap map(ResultsMapFragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    @Test
    public void mapShowsHotelsAndSearchedPlaceAndOpensHotelFromInfoWindow() throws Exception {
        SearchLocation trafalgar = new SearchLocation(SearchLocation.ADDRESS, null, null, null, "place-trafalgar", "Trafalgar Square");
        ActivitySearchResult activity = start(searchIntent(new HotelSearch(2311, trafalgar, null, new Date(), null)), null);
        GoogleMap map = map(mapFragment(activity));
        // Waits until there is one marker per hotel and the camera has a target; the log line
        // shows the place id was turned into a full place name.
        waitFor("the markers", () -> map.getMarkers().size() == activity.hotels.size() && map.getCameraTarget() != null);
        assertTrue(ShadowLog.getLogsForTag("FragmentResultsMap").stream().anyMatch(l -> l.msg.contains("Trafalgar Square, London")));
        Marker first = map.getMarkers().get(0);
        // Each marker carries its Hotel as tag; the info window reads the name from it and
        // clicking the window opens details with its id.
        assertEquals(activity.hotels.get(0), first.getTag());
        View info = map.showInfoWindow(first);
        assertEquals(activity.hotels.get(0).name(), ((TextView) info.findViewById(R.id.hotelName)).getText().toString());
        map.clickInfoWindow(first);
        assertEquals(activity.hotels.get(0).idHotel(), nextStarted(activity, ActivityHotelDetails.class).getIntExtra("ExtraHotelId", -1));

        // Hotels with no location, with no place and no location permission, give no markers.
        ResultsMapFragment page = mapFragment(activity);
        // Gson sets only the id, so this hotel has no location; with a city search and no place,
        // the two copies add no markers.
        Hotel nowhere = new Gson().fromJson("{\"id\":7}", Hotel.class);
        page.onResultsLoaded(Arrays.asList(nowhere, nowhere), new HotelSearch(2311, LONDON, null, new Date(), null));
        assertTrue(map.getMarkers().isEmpty());
        // A place lookup that answers once the page has gone is dropped.
        page.onResultsLoaded(activity.hotels, activity.search);
        // The page is removed at once after results with a place are loaded; idle then runs the
        // pending lookup, whose answer adds nothing to the map.
        activity.getFragmentManager().beginTransaction().remove(page).commitNow();
        idle();
        assertTrue(map.getMarkers().isEmpty());
    }

    /**
     * The filters screen pages through a FiltersPagerAdapter that exposes its filter and sort
     * fragments.
     */
    private static FiltersPagerAdapter pages(Activity filters) {
        return (FiltersPagerAdapter) ((ViewPager) filters.findViewById(R.id.filtersPager)).getAdapter();
    }

    /**
     * Searches only inside one fragment's own view, so ids used on both pages, such as
     * priceSwitch, resolve to the right fragment's view.
     */
    private static <T extends View> T in(android.app.Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void filtersAndSortAreAppliedToANewSearch() throws Exception {
        ActivitySearchResult activity = start(searchIntent(new HotelSearch(2311, LONDON, null, new Date(), null)), null);
        // The bookable-only switch runs a new search; afterwards the third hotel has one package
        // and the flag is kept in the search's filters.
        activity.findViewById(R.id.onlyBookableSwitch).performClick();
        waitFor("bookable results", () -> activity.hotels.size() == 3 && activity.hotels.get(2).packages().size() == 1);
        assertTrue(activity.search.getFilters().getOnlyBookablePackages());

        activity.findViewById(R.id.filtersButton).performClick();
        // Filters opens for a result; building ActivityFilters from that same intent gives it the
        // current search's filters and sort.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityFilters.class.getName(), open.getComponent().getClassName());
        Activity filters = Robolectric.buildActivity(ActivityFilters.class, open).setup().get();
        idle();
        SearchFilterFragment filter = pages(filters).filterFragment;
        SortFilterFragment sort = pages(filters).sortFragment;
        // Each switch enables its band before the seeker counts; price step 1 becomes priceMin 50
        // and stars step 2 becomes starsMin 4, as checked after the search.
        in(filter, R.id.priceSwitch).performClick();
        ((SeekBar) in(filter, R.id.priceSeeker)).setProgress(1);
        in(filter, R.id.starsSwitch).performClick();
        ((SeekBar) in(filter, R.id.starsSeeker)).setProgress(2);
        in(filter, R.id.servicesSwitch).performClick();
        // idle lets the services list lay out once its switch is on; its first toggle is Wi-Fi,
        // which ends up as service id 1 in the search.
        idle();
        ToggleButton wifi = (ToggleButton) ((RecyclerView) in(filter, R.id.servicesView)).getChildAt(0);
        wifi.performClick();
        assertTrue(wifi.isChecked());
        assertEquals("Wi-Fi", wifi.getText().toString());
        // Sorting by price descending arrives in the search order as field 4 with direction DESC.
        in(sort, R.id.priceSwitch).performClick();
        in(sort, R.id.priceDescendingButton).performClick();
        assertEquals("Highest price first", ((TextView) in(sort, R.id.priceValue)).getText().toString());
        // Apply finishes the filters screen with a result intent, which receiveResult hands back
        // to the search screen; the new search returns only hotel 101 and still keeps the bookable
        // flag set earlier.
        filters.findViewById(R.id.filtersApplyButton).performClick();
        assertTrue(filters.isFinishing());

        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        waitFor("filtered results", () -> ids(activity.hotels).equals(Arrays.asList(101)));
        assertEquals(4, activity.search.getOrder().getField().intValue());
        assertEquals(SortInfo.DESC, activity.search.getOrder().getDirection().intValue());
        assertEquals(Integer.valueOf(50), activity.search.getFilters().getPriceMin());
        assertEquals(Integer.valueOf(4), activity.search.getFilters().getStarsMin());
        assertEquals(Arrays.asList(1), activity.search.getFilters().getIdServices());
        assertTrue(activity.search.getFilters().getOnlyBookablePackages());
    }

    @Test
    public void filterBandsLabelsAndSortChoices() {
        // These filters read back as 3 stars, the 50 to 100 price band and a 5000 m distance,
        // opened with stars-descending sort and distance allowed.
        SearchFilters given = new SearchFilters(null, null, 3, null, 50, 100, 5000, null, null, null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityFilters.class)
                .putExtra("ExtraFilter", given).putExtra("ExtraSortInfo", new SortInfo(SortInfo.STARS, SortInfo.DESC))
                .putExtra("ExtraAllowDistance", true);
        Activity filters = Robolectric.buildActivity(ActivityFilters.class, open).setup().get();
        idle();
        SearchFilterFragment filter = pages(filters).filterFragment;
        SortFilterFragment sort = pages(filters).sortFragment;

        // The stored filters come back unchanged: distance 5000 stays step 4, not 6000.
        assertEquals(4, ((SeekBar) in(filter, R.id.distanceSeeker)).getProgress());
        assertEquals("Up to 5 km", ((TextView) in(filter, R.id.distanceValueText)).getText().toString());
        // The seeker only approximates the stored distance, so getFilters returns the given 5000
        // rather than the value of the seeker's step.
        assertEquals(Integer.valueOf(5000), filter.getFilters().getDistance());
        assertEquals(1, ((SeekBar) in(filter, R.id.priceSeeker)).getProgress());
        assertEquals("3 stars", ((TextView) in(filter, R.id.starsValueText)).getText().toString());
        assertEquals("Most stars first", ((TextView) in(sort, R.id.starsValue)).getText().toString());

        // Price steps map to bands: step 0 has no minimum and a maximum of 50, step 3 a minimum of
        // 200 and no maximum; star steps map to step plus 2, so steps 0 to 3 give 2 to 5 stars.
        // Price labels are checked by prefix only.
        Integer[][] prices = {{null, 50}, {50, 100}, {100, 200}, {200, null}};
        String[] priceLabels = {"Up to 50", "50 to 100", "100 to 200", "200"};
        for (int step = 0; step < 4; step++) {
            ((SeekBar) in(filter, R.id.priceSeeker)).setProgress(step);
            assertEquals(prices[step][0], filter.getFilters().getPriceMin());
            assertEquals(prices[step][1], filter.getFilters().getPriceMax());
            assertTrue(((TextView) in(filter, R.id.priceValue)).getText().toString().startsWith(priceLabels[step]));
            ((SeekBar) in(filter, R.id.starsSeeker)).setProgress(step);
            assertEquals(Integer.valueOf(step + 2), filter.getFilters().getStarsMin());
            assertEquals((step + 2) + " stars", ((TextView) in(filter, R.id.starsValueText)).getText().toString());
        }
        ((SeekBar) in(filter, R.id.distanceSeeker)).setProgress(19);
        // Distance step 19 yields 20000 m, shown as Up to 20 km.
        assertEquals(Integer.valueOf(20000), filter.getFilters().getDistance());
        assertEquals("Up to 20 km", ((TextView) in(filter, R.id.distanceValueText)).getText().toString());
        // Turning the price and distance switches off clears those filters to null and shows All
        // and Any.
        in(filter, R.id.priceSwitch).performClick();
        in(filter, R.id.distanceSwitch).performClick();
        assertNull(filter.getFilters().getPriceMax());
        assertNull(filter.getFilters().getDistance());
        assertEquals("All", ((TextView) in(filter, R.id.priceValue)).getText().toString());
        assertEquals("Any", ((TextView) in(filter, R.id.distanceValueText)).getText().toString());

        in(sort, R.id.distanceSwitch).performClick();
        // Sort fields are exclusive: turning distance on switches stars off and sets field
        // DISTANCE.
        assertEquals(SortInfo.DISTANCE, sort.getSortInfo().getField().intValue());
        assertFalse(((Switch) in(sort, R.id.starsSwitch)).isChecked());
        assertEquals("Nearest first", ((TextView) in(sort, R.id.distanceValue)).getText().toString());
        in(sort, R.id.distanceSwitch).performClick();
        // Turning the only active sort off leaves no sort at all, so getSortInfo returns null and
        // the price sort shows None.
        assertNull(sort.getSortInfo());
        assertEquals("None", ((TextView) in(sort, R.id.priceValue)).getText().toString());
    }

    @Test
    public void favouriteFromCardIsListedOpenedAndRemoved() throws Exception {
        ActivitySearchResult activity = start(searchIntent(new HotelSearch(2311, LONDON, null, new Date(), null)), null);
        // The heart on the first card adds hotel 101; the wait polls FavoritesManager's shared
        // instance, and the button's background then takes the colour checked below.
        View button = list(activity).getChildAt(0).findViewById(R.id.favoriteButton);
        button.performClick();
        waitFor("the favourite", () -> FavoritesManager.getInstance().isFavorite(101));
        assertEquals(0xFFE91E63, ((android.graphics.drawable.GradientDrawable) button.getBackground()).getColor().getDefaultColor());

        // A new favourites screen lists the one saved hotel, opens its details on click, and its
        // remove button empties both the list and FavoritesManager.
        ActivityFavorites favorites = Robolectric.buildActivity(ActivityFavorites.class).setup().get();
        RecyclerView view = favorites.findViewById(R.id.favoritesView);
        waitFor("the favourites", () -> view.getChildCount() == 1);
        assertEquals("Hotel Aurora Kensington", ((TextView) view.getChildAt(0).findViewById(R.id.hotelName)).getText().toString());
        view.getChildAt(0).performClick();
        assertEquals(101, nextStarted(favorites, ActivityHotelDetails.class).getIntExtra("ExtraHotelId", -1));
        view.getChildAt(0).findViewById(R.id.removeButton).performClick();
        waitFor("no favourites", () -> view.getAdapter().getItemCount() == 0);
        assertFalse(FavoritesManager.getInstance().isFavorite(101));
    }
}
