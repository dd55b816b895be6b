/*
 * Robolectric tests drive the search screen through the form fragment on its first pager page.
 * Each test opens the activity through open(), which keeps it in the search field, so text() and
 * started() read from that screen. The tests cover category buttons and the subcategory panel, the
 * today, tomorrow and another-day date buttons, near-here locating through SearchTestKit's
 * simulated fix and geocoder answer, and the proceed button. setUp loads the countries and selects
 * GB first, so the near-here tests can check whether the located country differs from GB.
 */
package com.vallanex.mobile;

import static com.vallanex.mobile.SearchTestKit.idle;
import static com.vallanex.mobile.SearchTestKit.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.model.HotelSearch;
import com.vallanex.mobile.model.SearchLocation;
import com.vallanex.mobile.support.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The search screen: tabs, categories, dates, near here and running the search. */
public class SearchFormTest extends ShellTestBase {
    /**
     * Set by open() on every test. text() and started() read this activity, so they work only
     * after open() has run.
     */
    private ActivitySearch search;

    @Before
    public void setUp() throws Exception {
        // The near-here tests compare the located country with GB, so they rely on this selection
        // being made before each test.
        SearchTestKit.countries();
    }

    /**
     * Points the caller's intent at ActivitySearch, then builds the activity through setup() and
     * visible() and runs the queued main-looper work. It finds the form by the
     * "android:switcher:<pager id>:<position>" tag that a FragmentPagerAdapter gives its pages,
     * here position 0. The result is null if that page was never added.
     */
    private FragmentSearch open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ActivitySearch.class);
        search = Robolectric.buildActivity(ActivitySearch.class, intent).setup().visible().get();
        idle();
        return (FragmentSearch) search.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_search_pagerLayout + ":0");
    }

    private String text(int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) search.findViewById(id)).getText().toString();
    }

    private Intent started(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call uses up one started
        // screen. A second call for the same start sees the next one, or null. A null intent fails
        // here with an exception rather than an assertion message.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tabsFollowThePagerAndTheDefaultCategoryIsPreselected() {
        // With default category 1731, the test expects the restaurant button to be checked, the
        // room button unchecked and the restaurant subcategory label to read "Dinner".
        open(new Intent().putExtra("DefaultCategory", 1731));
        assertTrue(((ToggleButton) search.findViewById(R.id.restaurantButton)).isChecked());
        assertFalse(((ToggleButton) search.findViewById(R.id.roomButton)).isChecked());
        assertEquals("Dinner", text(R.id.restaurantsubcategoryLabel));

        ViewGroup tabs = search.findViewById(R.id.activity_search_tabLayout);
        // Two tabs, one for each pager page. The tab strip and the pager are checked in both
        // directions: moving the pager selects the tab, and clicking a tab moves the pager.
        assertEquals(2, tabs.getChildCount());
        search.pager.setCurrentItem(1);
        idle();
        assertTrue(tabs.getChildAt(1).isSelected());
        tabs.getChildAt(0).performClick();
        idle();
        assertEquals(0, search.pager.getCurrentItem());
    }

    @Test
    public void unreadMessagesOpenOnceAfterTheAppStarted() throws Exception {
        // The messages fetch and the automatic opening of the messages screen are checked with the
        // network marked available and the app-started extra set.
        AppSettings.setNetworkAvailable(true);
        open(new Intent().putExtra("ExtraAppStated", true));
        MessageCache.getInstance().fetchMessages();
        // The fetch completes asynchronously, so the test polls until some activity start is
        // queued. peek leaves that intent for started() to consume.
        waitFor("the messages screen", () -> shadowOf(search).peekNextStartedActivity() != null);
        started(ActivityMessages.class);
        // A second update with the same messages must start nothing. This shows the automatic
        // opening happens once per app start, not on every update.
        search.onMessagesUpdated(MessageCache.getInstance().getMessages());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aSubcategoryIsChosenFromTheCategoryPanel() {
        FragmentSearch form = open(new Intent());
        // Tapping the spa button opens the subcategory panel. The panel's container is placed with
        // its top at the button's bottom edge, with zero tolerance.
        search.findViewById(R.id.spaButton).performClick();
        idle();
        RecyclerView panel = search.findViewById(R.id.categoriesContainer);
        assertEquals(search.findViewById(R.id.spaButton).getBottom(), ((View) panel.getParent()).getY(), 0f);
        // A RecyclerView creates its rows only after it is measured and laid out, so its child
        // count would be 0 without this step.
        layout(panel);
        assertEquals(3, panel.getChildCount());
        // Picking the third of the three rows closes the panel, which removes the container from
        // the hierarchy. It also sets the spa label and checks spa while unchecking room.
        panel.getChildAt(2).performClick();
        idle();
        assertNull(search.findViewById(R.id.categoriesContainer));
        assertEquals("Spa only", text(R.id.spasubcategoryLabel));
        assertTrue(((ToggleButton) search.findViewById(R.id.spaButton)).isChecked());
        assertFalse(((ToggleButton) search.findViewById(R.id.roomButton)).isChecked());

        // The form's view made again keeps the chosen subcategory.
        search.getFragmentManager().beginTransaction().detach(form).commitNow();
        // Detaching and re-attaching the fragment rebuilds its view. The label must still read
        // "Spa only", so the choice is kept outside the destroyed view.
        search.getFragmentManager().beginTransaction().attach(form).commitNow();
        idle();
        assertEquals("Spa only", text(R.id.spasubcategoryLabel));
    }

    @Test
    public void theDateIsTodayTomorrowOrAnotherDayButNotAPastDay() {
        open(new Intent());
        Button today = search.findViewById(R.id.todayButton);
        Button tomorrow = search.findViewById(R.id.tomorrowButton);
        Button another = search.findViewById(R.id.anotherDayButton);
        // From 17:00 on the form starts with tomorrow.
        boolean evening = new GregorianCalendar().get(Calendar.HOUR_OF_DAY) >= 17;
        // This depends on the wall-clock hour. At 18:00, evening is true, so tomorrow starts
        // selected and the click below moves the selection to today. At 09:00, the reverse
        // happens.
        assertEquals(evening, tomorrow.isSelected());
        assertEquals(!evening, today.isSelected());
        (evening ? today : tomorrow).performClick();
        assertEquals(evening, today.isSelected());

        // Next year's date is always in the future, whatever day the test runs.
        int year = new GregorianCalendar().get(Calendar.YEAR) + 1;
        another.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate only moves the picker. The date is applied when the positive button is
        // pressed.
        picker.updateDate(year, Calendar.MARCH, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(another.isSelected());
        // Only the end of the label is checked, in the form "3 March <year>".
        assertTrue(text(R.id.whenDateLabel).endsWith("3 March " + year));

        another.performClick();
        idle();
        // Calling the date-set listener directly delivers a past date, 1 January 2020, without
        // going through the picker's own controls. The label must keep the earlier future date,
        // and a fragment tagged "FragmentSearch" must then be present.
        shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback()
                .onDateSet(null, 2020, Calendar.JANUARY, 1);
        idle();
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("FragmentSearch"));
        assertTrue(text(R.id.whenDateLabel).endsWith("3 March " + year));
    }

    @Test
    public void nearHereShowsTheAddressAndSwitchesToAServedCountry() {
        // Permission is not granted at first, so the tap must ask for it before any locating
        // starts. That is why the pending count is still 0 after open().
        LocationManager manager = SearchTestKit.locationReady(false);
        FragmentSearch form = open(new Intent());
        assertEquals(0, form.pendingLocationRequests);
        search.findViewById(R.id.nearHereButton).performClick();
        // The permission request is recorded by the shadow activity. Its request code and
        // permissions are passed back unchanged, just as the system would return them.
        ShadowActivity.PermissionsRequest asked = shadowOf(search).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The permission is granted on the shadow application before the result is delivered, so
        // the app's permission state matches the granted result it receives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(search.findViewById(R.id.nearHereButton).isActivated());
        // After the grant, the button is activated and two location requests are pending. Both are
        // cleared, to 0, once the fix and its address have arrived.
        assertEquals(2, form.pendingLocationRequests);
        // An address in IT moves the selected country from GB to IT. The place becomes an ADDRESS
        // search showing the address line on the where button.
        SearchTestKit.locate(manager, "Piazza del Colosseo, Roma", "IT");
        assertEquals("Piazza del Colosseo, Roma", text(R.id.whereButton));
        assertEquals("IT", AppSettings.getSelectedCountry());
        assertEquals(SearchLocation.ADDRESS, (int) form.searchLocation.getIdSearchType());
        assertEquals(0, form.pendingLocationRequests);
    }

    @Test
    public void nearHereInAnotherCountryOffersTheCountryPicker() {
        // With permission already granted, the form starts locating on open without a tap.
        // locate() relies on this, because it needs a lookup service to have been started.
        LocationManager manager = SearchTestKit.locationReady(true);
        open(new Intent());
        SearchTestKit.locate(manager, "Times Square, New York", "US");
        // A located country of US leaves the selection at GB. Instead the form shows a dialog
        // fragment tagged "UNAVAILABLE_COUNTRY_TAG", whose neutral button opens the country
        // selector.
        assertEquals("GB", AppSettings.getSelectedCountry());
        DialogFragment offer = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag("UNAVAILABLE_COUNTRY_TAG");
        ((android.app.AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(search.getString(R.string.country_selector_title),
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void anAddressLookupWithNoResultKeepsNearbyAndReportsAnUnknownCountry() {
        LocationManager manager = SearchTestKit.locationReady(true);
        open(new Intent());
        // Null values make the geocoder return an empty list. The where button then keeps its
        // nearby text, and a dialog fragment tagged "UNKNOWN_COUNTRY_TAG" is shown.
        SearchTestKit.locate(manager, null, null);
        assertEquals(search.getString(R.string.search_where_nearby), text(R.id.whereButton));
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("UNKNOWN_COUNTRY_TAG"));
    }

    @Test
    public void proceedNeedsAPlaceAndOpensTheHotelOrTheResults() {
        FragmentSearch form = open(new Intent().putExtra("DefaultCategory", 1716));
        // Proceeding with no place shows the where error and starts no screen.
        search.findViewById(R.id.proceedButton).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.whereErrorLabel).getVisibility());
        assertNull(shadowOf(search).getNextStartedActivity());

        search.findViewById(R.id.whereButton).performClick();
        started(ActivityWhere.class);
        // The where screen's result is delivered to the form directly with LOCATION_REQUEST_CODE,
        // standing in for the ActivityWhere round trip.
        form.onActivityResult(FragmentSearch.LOCATION_REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra("SearchLocationExtra", new SearchLocation(SearchLocation.HOTEL, 101, null, null, null, "Hotel Aurora Kensington")));
        assertEquals("Hotel Aurora Kensington", text(R.id.whereButton));
        search.findViewById(R.id.proceedButton).performClick();
        // A HOTEL place makes proceed open that hotel's details, carrying its id 101, instead of
        // the search results.
        assertEquals(Integer.valueOf(101), started(ActivityHotelDetails.class).getSerializableExtra("ExtraHotelId"));

        form.onActivityResult(FragmentSearch.LOCATION_REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra("SearchLocationExtra", new SearchLocation(SearchLocation.CITY, 1, null, null, null, "London")));
        // A CITY place makes proceed open the results. The HotelSearch extra carries the default
        // category 1716 as its products query and the place's text, and the where error is hidden
        // again.
        search.findViewById(R.id.proceedButton).performClick();
        Intent results = started(ActivitySearchResult.class);
        HotelSearch hotelSearch = (HotelSearch) results.getSerializableExtra("ExtraSearchData");
        assertEquals(1716, hotelSearch.getProductsQuery());
        assertEquals("London", hotelSearch.getLocation().getSearchText());
        assertEquals(View.GONE, search.findViewById(R.id.whereErrorLabel).getVisibility());
    }

    @Test
    public void anExploreTileOpensTheShowcaseWhichOpensTheSearchParameters() throws Exception {
        open(new Intent());
        search.pager.setCurrentItem(1);
        idle();
        // On the second page, the tile's view id is 2311. The showcase later forwards the same
        // value as ExtraCategoryId.
        search.findViewById(2311).performClick();
        Intent showcaseIntent = started(ActivityShowcase.class);

        ActivityShowcase showcase = Robolectric.buildActivity(ActivityShowcase.class, showcaseIntent).setup().get();
        android.support.v4.view.ViewPager pictures = showcase.findViewById(R.id.showcasePager);
        // The showcase fills its pictures asynchronously, so the test polls until the adapter
        // holds two pages before it proceeds.
        waitFor("the pictures", () -> pictures.getAdapter().getCount() == 2);
        showcase.findViewById(R.id.proceedButton).performClick();
        Intent parameters = shadowOf(showcase).getNextStartedActivity();
        assertEquals(ActivitySearchParameters.class.getName(), parameters.getComponent().getClassName());
        assertEquals(2311, parameters.getIntExtra("ExtraCategoryId", 0));
        assertEquals(com.vallanex.mobile.support.BookingCategories.CategoryType.ROOM,
                parameters.getSerializableExtra("ExtraCategoryType"));
    }
}
