/*
 * Robolectric tests cover the search-parameters screen, opened for category 1731 with the
 * RESTAURANT type. Near-here locating is driven through SearchTestKit's simulated fixes and
 * geocoder answers. The tests check the unknown-country dialog, which is also suppressed once the
 * screen has stopped, and retrying after no provider was enabled. They also check that a place
 * picked by hand is not overwritten by fixes that arrive later, and that proceeding carries the
 * category into the results.
 */
package com.vallanex.mobile;

import static com.vallanex.mobile.SearchTestKit.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.vallanex.mobile.model.HotelSearch;
import com.vallanex.mobile.model.SearchLocation;
import com.vallanex.mobile.support.BookingCategories;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** The search parameters screen opened from the showcase for one category. */
public class SearchParametersTest extends ShellTestBase {
    /**
     * Replaced on each call to open(), so after a second call it points to the newest activity.
     */
    private ActivitySearchParameters parameters;

    @Before
    public void setUp() throws Exception {
        SearchTestKit.countries();
    }

    /**
     * The controller is returned so a test can drive the lifecycle further, for example pause,
     * stop and state saving. The category id and type match those checked on the results intent.
     */
    private ActivityController<ActivitySearchParameters> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchParameters.class)
                .putExtra("ExtraCategoryId", 1731)
                .putExtra("ExtraCategoryType", BookingCategories.CategoryType.RESTAURANT);
        ActivityController<ActivitySearchParameters> controller = Robolectric.buildActivity(ActivitySearchParameters.class, intent).setup();
        parameters = controller.get();
        return controller;
    }

    @Test
    public void nearHereSearchesTheCategoryAroundTheDevice() {
        LocationManager manager = SearchTestKit.locationReady(true);
        open();
        SearchTestKit.locate(manager, null, null);
        // This dialog is looked up in the platform fragment manager, not the support one.
        DialogFragment unknown = (DialogFragment) parameters.getFragmentManager().findFragmentByTag("UNKNOWN_COUNTRY_TAG");
        ((AlertDialog) unknown.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(parameters.getString(R.string.country_selector_title),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        // Proceeding with only the device's position as the place still opens the results. It
        // passes the RESTAURANT type and category 1731, with a near-here location.
        parameters.findViewById(R.id.proceedButton).performClick();
        Intent results = shadowOf(parameters).getNextStartedActivity();
        assertEquals(ActivitySearchResult.class.getName(), results.getComponent().getClassName());
        assertEquals(BookingCategories.CategoryType.RESTAURANT, results.getSerializableExtra("ExtraCategoryType"));
        HotelSearch search = (HotelSearch) results.getSerializableExtra("ExtraSearchData");
        assertEquals(1731, search.getProductsQuery());
        assertTrue(search.getLocation().isNearHere());

        // An address that comes back once the screen has stopped warns of nothing.
        open().pause().stop().saveInstanceState(new Bundle());
        // The lookup started by the second screen is answered only after that screen has stopped
        // and saved its state. No unknown-country dialog may be added to it then.
        SearchTestKit.locate(manager, null, null);
        assertNull(parameters.getFragmentManager().findFragmentByTag("UNKNOWN_COUNTRY_TAG"));
    }

    @Test
    public void nearHereWithNoProviderStopsAndATapTriesAgain() {
        LocationManager manager = SearchTestKit.locationReady(true);
        // With both providers off, opening the screen leaves no request pending, so nothing waits
        // for a fix that cannot come.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open();
        assertEquals(0, parameters.pendingLocationRequests);
        // GPS is turned back on before the tap, so the near-here tap can start locating again and
        // resolve to the geocoded address.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        parameters.findViewById(R.id.nearHereButton).performClick();
        SearchTestKit.locate(manager, "1 Piccadilly", "GB");
        assertEquals("1 Piccadilly", ((TextView) parameters.findViewById(R.id.whereButton)).getText().toString());
    }

    @Test
    public void aPlacePickedWhileLocatingIsKept() {
        LocationManager manager = SearchTestKit.locationReady(true);
        // With both providers on, the network fix is delivered first and its address lookup is
        // queued before the manual pick.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        open();
        Location network = new Location(LocationManager.NETWORK_PROVIDER);
        network.setLatitude(51.5);
        network.setLongitude(-0.12);
        shadowOf(manager).simulateLocation(network);
        idle();
        // The picked city arrives through onActivityResult with request code 1 while locating is
        // still under way.
        parameters.onActivityResult(1, Activity.RESULT_OK, new Intent()
                .putExtra("SearchLocationExtra", new SearchLocation(SearchLocation.CITY, 1, null, null, null, "London")));
        // The GPS fix and the address of the network fix come in after the pick.
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(manager).simulateLocation(gps);
        idle();
        // This answers the earliest queued lookup, the one from the network fix. Neither that
        // address nor the later GPS fix may replace "London" on the where button or in the search
        // sent on proceed.
        SearchTestKit.answerLookup("1 Piccadilly", "GB");
        assertEquals("London", ((TextView) parameters.findViewById(R.id.whereButton)).getText().toString());
        parameters.findViewById(R.id.proceedButton).performClick();
        HotelSearch search = (HotelSearch) shadowOf(parameters).getNextStartedActivity().getSerializableExtra("ExtraSearchData");
        assertEquals("London", search.getLocation().getSearchText());
    }

    @Test
    public void whereAndDateAreChosenAsOnTheForm() {
        // The where error, the where screen and the date buttons are checked here on this screen;
        // the search form test checks the same controls on the form.
        open();
        parameters.findViewById(R.id.proceedButton).performClick();
        assertEquals(View.VISIBLE, parameters.findViewById(R.id.whereErrorLabel).getVisibility());
        parameters.findViewById(R.id.whereButton).performClick();
        assertEquals(ActivityWhere.class.getName(),
                shadowOf(parameters).getNextStartedActivity().getComponent().getClassName());
        parameters.findViewById(R.id.tomorrowButton).performClick();
        assertTrue(parameters.findViewById(R.id.tomorrowButton).isSelected());
    }
}
