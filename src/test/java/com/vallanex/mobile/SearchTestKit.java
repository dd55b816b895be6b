/*
 * Provides shared helpers for the search screens' tests, built on Robolectric shadows. They load
 * countries with GB selected, run queued main-looper work, and lay out a view at a fixed size.
 * They also simulate locating. locationReady() returns the LocationManager that locate() feeds
 * with a GPS fix, and answerLookup() then runs the address-lookup service the app queued, with a
 * stubbed geocoder answer.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.vallanex.mobile.support.AppSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;

import java.util.Collections;
import java.util.Locale;

/** Shared steps of the search screens' tests. */
final class SearchTestKit {
    /**
     * Holds only static helpers, so the private constructor blocks instances.
     */
    private SearchTestKit() {
    }

    /** The backend's countries loaded and GB selected. */
    static void countries() throws Exception {
        ShellTestBase.loadCountries();
        AppSettings.setSelectedCountry("GB");
    }

    static void idle() {
        // Runs all tasks queued on the main looper, so posted UI work and delivered results
        // complete before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layout(View view) {
        // Both sizes are fixed with EXACTLY, so 480 by 800 pixels is used whatever the view asks
        // for. Calling layout after measure assigns the bounds so that children, such as
        // RecyclerView rows, are created.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Location permission held (if granted) and the GPS provider on. */
    static LocationManager locationReady(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // Without a grant, the screen must ask for the permission itself. The GPS provider below
        // is enabled in both cases.
        if (granted)
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    /** A GPS fix, then the address lookup the app started, answered by the geocoder. */
    static void locate(LocationManager manager, String addressLine, String countryCode) {
        // The fix always has the same coordinates. Only the geocoder answer passed on decides
        // which address and country the screen sees.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.89);
        fix.setLongitude(12.49);
        shadowOf(manager).simulateLocation(fix);
        // The screen reacts to the fix by queuing the lookup service, so that work must run before
        // answerLookup looks for the started service.
        idle();
        answerLookup(addressLine, countryCode);
    }

    /** The address lookup the app started, answered by the geocoder. */
    static void answerLookup(String addressLine, String countryCode) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes the intent it returns, so each call answers one queued
        // lookup, in the order they were started.
        Intent lookup = shadowOf(app).getNextStartedService();
        assertTrue(lookup.getComponent().getClassName().equals(FetchAddressIntentService.class.getName()));
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, addressLine);
        address.setCountryCode(countryCode);
        // The geocoder is read from the service after create(). The stubbed answer must therefore
        // be set between create() and handleIntent().
        IntentServiceController<FetchAddressIntentService> service =
                Robolectric.buildIntentService(FetchAddressIntentService.class, lookup).create();
        // A null address line gives an empty result list, so the service finds no address.
        // Otherwise, the one address carries the given line and country code.
        shadowOf(service.get().geocoder).setFromLocation(addressLine == null
                ? Collections.<Address>emptyList() : Collections.singletonList(address));
        service.handleIntent();
        // Delivers the service's result back to the waiting screen on the main looper.
        idle();
    }
}
