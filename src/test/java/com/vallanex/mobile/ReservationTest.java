/*
 * Exercises the reservation screen with bookings seeded in the test server from DetailsTestBase.
 * open finds a seeded booking by idBooking, turns its JSON into a Booking with the server's date
 * format and passes it with the cancellation and new-reservation flags as intent extras, the way
 * the screen is opened for real. state reads the same booking's state code back from the server,
 * so each test can check what the screen's actions changed there. Dialogs are found by fragment
 * tag and answered through their buttons.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.vallanex.mobile.model.Booking;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The reservation screen. */
public class ReservationTest extends DetailsTestBase {

    /** Opens a seeded booking as the server gives it to the app. */
    private ActivityController<ActivityReservation> open(int idBooking, boolean allowCancel, boolean isNew) {
        // booking stays null when no seeded booking has that id, and the intent then carries a
        // null extra; the loop does not stop at a match, so with repeated ids the last one would
        // win.
        Booking booking = null;
        for (JsonElement e : server.bookings()) {
            if (e.getAsJsonObject().get("idBooking").getAsInt() == idBooking)
                booking = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(e, Booking.class);
        }
        // setup takes the activity through its start-up lifecycle; returning the controller lets
        // the caller either get the activity or drive later lifecycle steps.
        Intent intent = new Intent(app, ActivityReservation.class).putExtra("ExtraBookingData", booking)
                .putExtra("ExtraAllowCancellation", allowCancel).putExtra("ExtraNewReservation", isNew);
        return Robolectric.buildActivity(ActivityReservation.class, intent).setup();
    }

    /**
     * Returns the state code under bookingAttributes of the first seeded booking with that id, or
     * null when none matches; tests compare it with single letters such as S, C and T.
     */
    private String state(int idBooking) {
        for (JsonElement e : server.bookings()) {
            if (e.getAsJsonObject().get("idBooking").getAsInt() == idBooking)
                return e.getAsJsonObject().getAsJsonObject("bookingAttributes").get("state").getAsString();
        }
        return null;
    }

    @Test
    public void newReservationShowsBookingAsksForRatingAndBackGoesToSearch() throws Exception {
        // A new reservation with cancellation off opens titled Reserved with one item and no
        // cancel button, and raises a rating dialog closed here with its neutral button.
        ActivityReservation reservation = open(9001, false, true).get();
        assertEquals("Reserved", text(reservation, R.id.titleLabel));
        assertEquals("Hotel Aurora Kensington", text(reservation.findViewById(R.id.hotelInfoFragment), R.id.hotelName));
        assertEquals(1, count(reservation, R.id.itemsContainer));
        assertEquals(View.GONE, reservation.findViewById(R.id.cancelButton).getVisibility());
        click(dialog(reservation, "ActivityReservation"), DialogInterface.BUTTON_NEUTRAL);
        // Back goes to the search screen with FLAG_ACTIVITY_CLEAR_TOP set, so an existing search
        // screen is brought forward and the screens above it are removed.
        reservation.onBackPressed();
        Intent search = nextStarted();
        assertStarted(ActivitySearch.class, search);
        assertTrue((search.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void waitingBookingTakesItsCodeAndRefusesAnEmptyOrWrongOne() throws Exception {
        // Booking 9002 waits for a code: the field is visible and the send button starts inactive,
        // and pressing it with no code gives the enter-the-code error instead of a request.
        ActivityReservation reservation = open(9002, false, false).get();
        assertEquals("Verify your booking", text(reservation, R.id.titleLabel));
        assertEquals(View.VISIBLE, reservation.findViewById(R.id.codeText).getVisibility());
        assertEquals(false, reservation.findViewById(R.id.sendCodeButton).isActivated());
        tap(reservation, R.id.sendCodeButton);
        assertEquals("Please enter the code you received.", message(dialog(reservation, "searchErrorDialog")));
        click(dialog(reservation, "searchErrorDialog"), DialogInterface.BUTTON_POSITIVE);

        // Any typed text activates the button; a code the server does not accept gives a different
        // error in the same dialog tag.
        type(reservation, R.id.codeText, "WRONG1");
        assertTrue(reservation.findViewById(R.id.sendCodeButton).isActivated());
        tap(reservation, R.id.sendCodeButton);
        assertEquals("The code is not correct.", message(dialog(reservation, "searchErrorDialog")));
        click(dialog(reservation, "searchErrorDialog"), DialogInterface.BUTTON_POSITIVE);

        type(reservation, R.id.codeText, "tn4r8w");
        tap(reservation, R.id.sendCodeButton);
        // Either title is accepted, so the test holds whichever label the new state S is shown
        // under; the code field is hidden afterwards.
        waitFor("confirmed", () -> "Request sent".equals(text(reservation, R.id.titleLabel)) || "Suspended".equals(text(reservation, R.id.titleLabel)));
        assertEquals("S", state(9002));
        assertEquals(View.GONE, reservation.findViewById(R.id.codeText).getVisibility());
    }

    @Test
    public void cancellableBookingIsCancelledAfterConfirmingOthersAreNot() throws Exception {
        // Cancelling needs confirmation in noResultDialog; after it the title becomes Cancelled,
        // the server stores C and the cancel button is hidden.
        ActivityReservation reservation = open(9001, true, false).get();
        tap(reservation, R.id.cancelButton);
        click(dialog(reservation, "noResultDialog"), DialogInterface.BUTTON_POSITIVE);
        waitFor("cancelled", () -> "Cancelled".equals(text(reservation, R.id.titleLabel)));
        assertEquals("C", state(9001));
        assertEquals(View.GONE, reservation.findViewById(R.id.cancelButton).getVisibility());

        // A past booking offers no cancellation.
        ActivityReservation past = open(9003, true, false).get();
        assertEquals(View.GONE, past.findViewById(R.id.cancelButton).getVisibility());
        // confirmCancel is called directly because the button is hidden; for a past booking it
        // opens no confirmation dialog.
        past.confirmCancel();
        assertNull(past.getFragmentManager().findFragmentByTag("noResultDialog"));

        // The server's refusal is shown with its text.
        ActivityReservation refused = open(9002, true, false).get();
        // failNext makes the cancel request answer 409; the shown message puts a fixed lead-in
        // before the reason, and the booking keeps state T because the change was refused.
        server.failNext("bookings", 409);
        tap(refused, R.id.cancelButton);
        click(dialog(refused, "noResultDialog"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("The booking could not be completed:\nThe service is not available at the moment",
                message(dialog(refused, "ActivityReservation")));
        assertEquals("T", state(9002));
    }
}
