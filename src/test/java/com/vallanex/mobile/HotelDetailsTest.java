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
        ActivityHotelDetails a = controller.get();
        waitFor("packages", () -> a.hotelPackages != null);
        assertEquals("Hotel Aurora Kensington", text(a, R.id.hotelName));
        assertEquals(4, count(a, R.id.servicesView));
        assertEquals(2, count(a, R.id.roomsView));
        assertEquals(1, count(a, R.id.spasView));
        assertEquals(1, count(a, R.id.restaurantsView));
        assertEquals(View.GONE, a.findViewById(R.id.meetingroomContainer).getVisibility());
        // Units show for rooms only.
        assertEquals(View.VISIBLE, row(a, R.id.roomsView, 0).findViewById(R.id.unitsLabel).getVisibility());
        assertEquals(View.GONE, row(a, R.id.spasView, 0).findViewById(R.id.unitsLabel).getVisibility());
        assertTrue(a.findViewById(R.id.todayButton).isSelected());

        // Three thumbnails, not added again when the screen resumes.
        LinearLayout strip = a.findViewById(R.id.thumbnailsContainer);
        waitFor("thumbnails", () -> strip.getChildCount() == 3);
        a.hotelPackages = null;
        controller.pause().resume();
        waitFor("reload", () -> a.hotelPackages != null && strip.getChildCount() == 3);
        settle();
        assertEquals(3, strip.getChildCount());

        a.hotelPackages = null;
        tap(a, R.id.tomorrowButton);
        waitFor("tomorrow's packages", () -> a.hotelPackages != null);
        assertTrue(a.findViewById(R.id.tomorrowButton).isSelected());

        a.hotelPackages = null;
        tap(a, R.id.anotherDayButton);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        GregorianCalendar day = new GregorianCalendar();
        day.add(Calendar.DAY_OF_MONTH, 3);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("that day's packages", () -> a.hotelPackages != null);
        assertTrue(a.findViewById(R.id.anotherDayButton).isSelected());
        assertFalse(a.findViewById(R.id.tomorrowButton).isSelected());
    }

    @Test
    public void failedLoadShowsErrorDialogWhoseRetryAndCancelWork() throws Exception {
        server.failNext("hotels/101", 500);
        Intent intent = new Intent(app, ActivityHotelDetails.class).putExtra("ExtraHotelId", 101);
        ActivityController<ActivityHotelDetails> controller = Robolectric.buildActivity(ActivityHotelDetails.class, intent).setup();
        ActivityHotelDetails a = controller.get();
        click(dialog(a, "searchErrorDialog"), DialogInterface.BUTTON_POSITIVE);
        waitFor("packages after retry", () -> a.hotelPackages != null);
        assertEquals("Hotel Aurora Kensington", text(a, R.id.hotelName));

        server.failNext("hotels/101", 500);
        controller.pause().resume();
        click(dialog(a, "searchErrorDialog"), DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertNull(a.getFragmentManager().findFragmentByTag("searchErrorDialog"));

        // With the network down, a failed call for the packages or the hotel shows it too.
        networkDown();
        tap(a, R.id.tomorrowButton);
        dialog(a, "searchErrorDialog");
        ActivityHotelDetails offline = Robolectric.buildActivity(ActivityHotelDetails.class, intent).setup().get();
        dialog(offline, "searchErrorDialog");
    }

    @Test
    public void thumbnailsOpenPicturesAndSmallMapOpensFullMap() throws Exception {
        ActivityHotelDetails a = details(101);
        tap(a, R.id.thumbnailsContainer);
        Intent pictures = nextStarted();
        assertStarted(ActivityHotelPictures.class, pictures);
        assertEquals(3, ((ArrayList<?>) pictures.getSerializableExtra("ExtraHotelPictures")).size());
        ActivityHotelPictures p = Robolectric.buildActivity(ActivityHotelPictures.class, pictures).setup().get();
        assertEquals("Hotel Aurora Kensington", text(p, R.id.hotelName));
        assertEquals(3, ((ViewPager) p.findViewById(R.id.viewPager)).getAdapter().getCount());

        GoogleMap small = map(a);
        assertEquals("Hotel Aurora Kensington", small.getMarkers().get(0).getTitle());
        small.clickMap(new LatLng(51.49, -0.17));
        Intent full = nextStarted();
        assertStarted(ActivityHotelMap.class, full);
        GoogleMap big = map(Robolectric.buildActivity(ActivityHotelMap.class, full).setup().get());
        assertEquals(1, big.getMarkers().size());
        assertEquals(51.4946, big.getMarkers().get(0).getPosition().latitude, 1e-6);
    }

    private static GoogleMap map(android.support.v4.app.FragmentActivity activity) throws InterruptedException {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(m -> map[0] = m);
        waitFor("map", () -> map[0] != null && !map[0].getMarkers().isEmpty());
        return map[0];
    }

    @Test
    public void packageRowBooksItsInfoLabelShowsPopupAndContactUsOpensHelp() throws Exception {
        ActivityHotelDetails a = details(101);
        row(a, R.id.roomsView, 0).findViewById(R.id.informationsLabel).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("Double room from 10 to 17, towels included.",
                ((TextView) popup.getContentView().findViewById(R.id.infoTextView)).getText().toString());

        tap(a, R.id.contactUsButton);
        dialog(a, "SupportDialog");

        row(a, R.id.roomsView, 0).performClick();
        Intent intent = nextStarted();
        assertStarted(ActivityShoppingCart.class, intent);
        ShoppingCart cart = (ShoppingCart) intent.getSerializableExtra("ShoppingCart");
        assertEquals(1, cart.items().get(0).quantity());
        assertEquals(101, cart.idHotel());
    }

    @Test
    public void soldOutPackageCannotBeBookedAndOnRequestIsMarked() throws Exception {
        ActivityHotelDetails a = details(103);
        View soldOut = row(a, R.id.roomsView, 1);
        assertEquals("Sold out", ((TextView) soldOut.findViewById(R.id.availabilityLabel)).getText().toString());
        soldOut.performClick();
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());

        a = details(102);
        assertEquals("On request", ((TextView) row(a, R.id.roomsView, 0).findViewById(R.id.availabilityLabel)).getText().toString());
    }
}
