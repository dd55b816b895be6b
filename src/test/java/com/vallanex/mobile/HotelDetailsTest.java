/*
 * Robolectric tests of the hotel details screen and the screens it opens. Each test builds
 * ActivityHotelDetails for a hotel id and waits until hotelPackages is set. It then checks the
 * package lists, the day buttons, the error dialogs, the pictures and map screens, and the cart
 * intent. Tests that expect a reload first set hotelPackages back to null, so the wait ends only
 * when a new load has arrived.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.vallanex.mobile.model.ShoppingCart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Hotel details, pictures and map, packages. */
public class HotelDetailsTest extends DetailsTestBase {

    @Test
    public void detailsShowHotelAndPackagesByCategoryAndReloadForEachDay() throws Exception {
        Intent intent = new Intent(app, ActivityHotelDetails.class).putExtra("ExtraHotelId", 101);
        ActivityController<ActivityHotelDetails> controller = Robolectric.buildActivity(ActivityHotelDetails.class, intent).setup();
        ActivityHotelDetails activity = controller.get();
        waitFor("packages", () -> activity.hotelPackages != null);
        assertEquals("Hotel Aurora Kensington", text(activity, R.id.hotelName));
        // Hotel 101 has 4 services, 2 rooms, 1 spa, 1 restaurant and no meeting rooms, and the
        // meeting room container is hidden.
        assertEquals(4, count(activity, R.id.servicesView));
        assertEquals(2, count(activity, R.id.roomsView));
        assertEquals(1, count(activity, R.id.spasView));
        assertEquals(1, count(activity, R.id.restaurantsView));
        assertEquals(View.GONE, activity.findViewById(R.id.meetingroomContainer).getVisibility());
        // Units show for rooms only.
        assertEquals(View.VISIBLE, row(activity, R.id.roomsView, 0).findViewById(R.id.unitsLabel).getVisibility());
        assertEquals(View.GONE, row(activity, R.id.spasView, 0).findViewById(R.id.unitsLabel).getVisibility());
        // Today is the selected day when the screen opens.
        assertTrue(activity.findViewById(R.id.todayButton).isSelected());

        // Three thumbnails, not added again when the screen resumes.
        LinearLayout strip = activity.findViewById(R.id.thumbnailsContainer);
        waitFor("thumbnails", () -> strip.getChildCount() == 3);
        // Cleared so that the next wait ends only after the reload that resuming starts.
        activity.hotelPackages = null;
        controller.pause().resume();
        waitFor("reload", () -> activity.hotelPackages != null && strip.getChildCount() == 3);
        settle();
        // Resuming reloads the packages but must not append the thumbnails again, so the strip
        // still holds 3.
        assertEquals(3, strip.getChildCount());

        activity.hotelPackages = null;
        tap(activity, R.id.tomorrowButton);
        waitFor("tomorrow's packages", () -> activity.hotelPackages != null);
        assertTrue(activity.findViewById(R.id.tomorrowButton).isSelected());

        activity.hotelPackages = null;
        tap(activity, R.id.anotherDayButton);
        // The date picker is the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        GregorianCalendar day = new GregorianCalendar();
        // Three days ahead; GregorianCalendar rolls the day into the next month or year when
        // needed.
        day.add(Calendar.DAY_OF_MONTH, 3);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("that day's packages", () -> activity.hotelPackages != null);
        assertTrue(activity.findViewById(R.id.anotherDayButton).isSelected());
        // Only the chosen day button is selected.
        assertFalse(activity.findViewById(R.id.tomorrowButton).isSelected());
    }

    @Test
    public void failedLoadShowsErrorDialogWhoseRetryAndCancelWork() throws Exception {
        // The next hotels/101 call fails with 500, so the screen opens with searchErrorDialog; its
        // positive button retries and loads the hotel.
        server.failNext("hotels/101", 500);
        Intent intent = new Intent(app, ActivityHotelDetails.class).putExtra("ExtraHotelId", 101);
        ActivityController<ActivityHotelDetails> controller = Robolectric.buildActivity(ActivityHotelDetails.class, intent).setup();
        ActivityHotelDetails activity = controller.get();
        click(dialog(activity, "searchErrorDialog"), DialogInterface.BUTTON_POSITIVE);
        waitFor("packages after retry", () -> activity.hotelPackages != null);
        assertEquals("Hotel Aurora Kensington", text(activity, R.id.hotelName));

        server.failNext("hotels/101", 500);
        controller.pause().resume();
        // After a second failure on resume, the negative button closes the dialog, which is then
        // gone from the fragment manager.
        click(dialog(activity, "searchErrorDialog"), DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertNull(activity.getFragmentManager().findFragmentByTag("searchErrorDialog"));

        // With the network down, a failed call for the packages or the hotel shows it too.
        networkDown();
        tap(activity, R.id.tomorrowButton);
        dialog(activity, "searchErrorDialog");
        // A new screen built while the network is down fails its first load and shows the dialog
        // as well.
        ActivityHotelDetails offline = Robolectric.buildActivity(ActivityHotelDetails.class, intent).setup().get();
        dialog(offline, "searchErrorDialog");
    }

    @Test
    public void thumbnailsOpenPicturesAndSmallMapOpensFullMap() throws Exception {
        ActivityHotelDetails activity = details(101);
        tap(activity, R.id.thumbnailsContainer);
        Intent pictures = nextStarted();
        assertStarted(ActivityHotelPictures.class, pictures);
        // All 3 pictures reach the gallery through the ExtraHotelPictures extra.
        assertEquals(3, ((ArrayList<?>) pictures.getSerializableExtra("ExtraHotelPictures")).size());
        ActivityHotelPictures gallery = Robolectric.buildActivity(ActivityHotelPictures.class, pictures).setup().get();
        assertEquals("Hotel Aurora Kensington", text(gallery, R.id.hotelName));
        assertEquals(3, ((ViewPager) gallery.findViewById(R.id.viewPager)).getAdapter().getCount());

        GoogleMap small = map(activity);
        assertEquals("Hotel Aurora Kensington", small.getMarkers().get(0).getTitle());
        // A click on the small map opens the full map screen, which shows one marker at the hotel.
        small.clickMap(new LatLng(51.49, -0.17));
        Intent full = nextStarted();
        assertStarted(ActivityHotelMap.class, full);
        GoogleMap big = map(Robolectric.buildActivity(ActivityHotelMap.class, full).setup().get());
        assertEquals(1, big.getMarkers().size());
        assertEquals(51.4946, big.getMarkers().get(0).getPosition().latitude, 1e-6);
    }

    /**
     * getMapAsync delivers the map in a callback, so the map is kept in a one-element array that
     * the lambda can write to; the wait ends once the map exists and has a marker.
     */
    private static GoogleMap map(android.support.v4.app.FragmentActivity activity) throws InterruptedException {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(m -> map[0] = m);
        waitFor("map", () -> map[0] != null && !map[0].getMarkers().isEmpty());
        return map[0];
    }

    @Test
    public void packageRowBooksItsInfoLabelShowsPopupAndContactUsOpensHelp() throws Exception {
        ActivityHotelDetails activity = details(101);
        row(activity, R.id.roomsView, 0).findViewById(R.id.informationsLabel).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The info label opens a popup with the package's description.
        assertEquals("Double room from 10 to 17, towels included.",
                ((TextView) popup.getContentView().findViewById(R.id.infoTextView)).getText().toString());

        tap(activity, R.id.contactUsButton);
        dialog(activity, "SupportDialog");

        row(activity, R.id.roomsView, 0).performClick();
        Intent intent = nextStarted();
        assertStarted(ActivityShoppingCart.class, intent);
        ShoppingCart cart = (ShoppingCart) intent.getSerializableExtra("ShoppingCart");
        // Tapping a bookable room row puts one unit of it in a cart for hotel 101.
        assertEquals(1, cart.items().get(0).quantity());
        assertEquals(101, cart.idHotel());
    }

    @Test
    public void soldOutPackageCannotBeBookedAndOnRequestIsMarked() throws Exception {
        ActivityHotelDetails activity = details(103);
        View soldOut = row(activity, R.id.roomsView, 1);
        // The second room of hotel 103 is sold out, and tapping it starts nothing.
        assertEquals("Sold out", ((TextView) soldOut.findViewById(R.id.availabilityLabel)).getText().toString());
        soldOut.performClick();
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The first room of hotel 102 is marked On request.
        activity = details(102);
        assertEquals("On request", ((TextView) row(activity, R.id.roomsView, 0).findViewById(R.id.availabilityLabel)).getText().toString());
    }
}
