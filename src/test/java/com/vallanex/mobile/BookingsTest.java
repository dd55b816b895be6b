/*
 * Robolectric tests of the reservations list and the retrieve-bookings screen, run against the
 * backend reached through server. The screen is 400 by 2000 dp so that every row of the list is
 * laid out and row() can find its holder. Each test starts with the device id device-0001 and
 * waits for the adapter's entries before it reads any row. When signed in, the list merges device
 * and account bookings sorted by day and ends with a retrieve row. The retrieve tests reach
 * ActivityRetrieveBookings through that row's button and read its dialogs by fragment tag.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.model.Booking;
import com.vallanex.mobile.model.BookingEntry;
import com.vallanex.mobile.support.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** My reservations, opening and favouring a booking's hotel, retrieving bookings by e-mail. */
@Config(qualifiers = "w400dp-h2000dp")
public class BookingsTest extends ShellTestBase {

    @Before
    public void device() {
        useDevice("device-0001");
    }

    /**
     * The id is written to the preferences both before and after AppSettings.clearSettings(), so
     * it is present once the settings have been cleared.
     */
    void useDevice(String id) {
        app.getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE).edit().putString("deviceid", id).commit();
        AppSettings.clearSettings();
        app.getSharedPreferences("VallaNexSettings", Context.MODE_PRIVATE).edit().putString("deviceid", id).commit();
    }

    /** The drawer starts the screen with a plain intent; the list is shown once both lists have arrived. */
    ActivityMyReservations reservations() throws InterruptedException {
        ActivityMyReservations screen = Robolectric.buildActivity(ActivityMyReservations.class,
                new Intent(app, ActivityMyReservations.class)).setup().visible().get();
        waitFor("bookings", () -> adapter(screen).entries != null);
        return screen;
    }

    static BookingEntriesAdapter adapter(ActivityMyReservations screen) {
        return (BookingEntriesAdapter) screen.reservationsView.getAdapter();
    }

    static RecyclerView.ViewHolder row(ActivityMyReservations screen, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the assertion then fails with that position in its message.
        RecyclerView.ViewHolder holder = screen.reservationsView.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    static String title(ActivityMyReservations screen, int position) {
        return ((BookingEntriesAdapter.BookingViewHolder) row(screen, position)).titleLabel.getText().toString();
    }

    @Test
    public void signedInListsDeviceAndUserBookingsByDay() throws Exception {
        signIn("anna@example.com", "password1");
        ActivityMyReservations screen = reservations();
        List<BookingEntry> entries = adapter(screen).entries;

        // Device: 9004 (+3 days), 9001 (+7), 9002 (+10); user: 9003 (-20), 9001, 9002.
        assertEquals(6, entries.size());
        // Days may repeat but never go back; equal days pass because only before() is checked.
        for (int i = 1; i < entries.size(); i++)
            assertFalse(entries.get(i).booking.getDay().before(entries.get(i - 1).booking.getDay()));
        // Sorted by day, the order is 9003 (-20), 9004 (+3), 9001 twice (+7) and 9002 twice (+10),
        // which puts a 9002 entry at position 4.
        assertEquals(9003, entries.get(0).booking.getIdBooking());
        assertEquals(BookingEntry.EntryType.user, entries.get(0).type);
        assertEquals(9004, entries.get(1).booking.getIdBooking());
        // The same booking reached through the device and the account is listed once per source.
        assertEquals(9001, entries.get(2).booking.getIdBooking());
        assertEquals(9001, entries.get(3).booking.getIdBooking());
        assertTrue(entries.get(2).type != entries.get(3).type);

        assertEquals(View.GONE, screen.signInSection.getVisibility());
        assertEquals(screen.getString(R.string.reservation_state_reserved), title(screen, 0));
        assertEquals(screen.getString(R.string.reservation_state_cancelled), title(screen, 1));
        assertEquals(screen.getString(R.string.reservation_state_pending), title(screen, 4));
        BookingEntriesAdapter.BookingViewHolder device = (BookingEntriesAdapter.BookingViewHolder) row(screen, 1);
        // Row 1 is the device booking 9004 and shows the device icon, while row 0 comes only from
        // the account and hides it.
        assertEquals(View.VISIBLE, device.deviceIcon.getVisibility());
        assertEquals(View.GONE, ((BookingEntriesAdapter.BookingViewHolder) row(screen, 0)).deviceIcon.getVisibility());
        assertEquals("Camden Budget Inn", device.hotelNameLabel.getText().toString());
        // The retrieve row comes last.
        assertEquals(7, adapter(screen).getItemCount());
        // Six bookings fill positions 0 to 5, so the seventh item, at position 6, is the retrieve
        // row.
        assertTrue(row(screen, 6) instanceof SimpleBookingViewHolder);
        assertNull(screen.getFragmentManager().findFragmentByTag("NoResultDialog"));
    }

    @Test
    public void signedInWithoutBookingsShowsDialog() throws Exception {
        // A device with no bookings and an account with none leave the list empty, and the empty
        // list brings up the NoResultDialog.
        useDevice("device-new");
        signIn("ben@example.com", "secret123");
        ActivityMyReservations screen = reservations();

        assertEquals(0, adapter(screen).entries.size());
        assertNotNull(screen.getFragmentManager().findFragmentByTag("NoResultDialog"));
    }

    @Test
    public void signedOutListsDeviceBookingsAndOffersSignIn() throws Exception {
        ActivityMyReservations screen = reservations();

        // When signed out, only the three device bookings are listed.
        assertEquals(3, adapter(screen).entries.size());
        assertNull(screen.getFragmentManager().findFragmentByTag("NoResultDialog"));
        assertEquals(View.VISIBLE, screen.signInSection.getVisibility());
        screen.findViewById(R.id.signInButton).performClick();
        Intent intent = nextStarted();
        assertEquals("com.vallanex.mobile.ActivityAccess", intent.getComponent().getClassName());
        // With a default of true, a missing extra fails this check, so the button has to ask for
        // the sign-in page explicitly.
        assertFalse(intent.getBooleanExtra("ExtraOpenSignup", true));
    }

    @Test
    public void rowOpensReservation() throws Exception {
        ActivityMyReservations screen = reservations();
        // When signed out, row 0 is 9004, the earliest device booking at +3 days.
        row(screen, 0).itemView.performClick();

        Intent intent = nextStarted();
        assertStarted(ActivityReservation.class, intent);
        assertEquals(9004, ((Booking) intent.getSerializableExtra("ExtraBookingData")).getIdBooking());
        // Each default is the opposite of the expected value, so an absent extra fails the check.
        assertTrue(intent.getBooleanExtra("ExtraAllowCancellation", false));
        assertFalse(intent.getBooleanExtra("ExtraNewReservation", true));

        // Rows with no adapter position yet (during a list update): a tap is ignored, and the
        // retrieve row is not taken for a booking row when it is attached.
        BookingEntriesAdapter bookings = adapter(screen);
        // A holder that was just created has no adapter position, so its click must start nothing.
        bookings.onCreateViewHolder(screen.reservationsView, BookingEntriesAdapter.BookingViewType.reservation.ordinal()).itemView.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        bookings.onViewAttachedToWindow(bookings.onCreateViewHolder(screen.reservationsView, BookingEntriesAdapter.BookingViewType.retrieve.ordinal()));
    }

    @Test
    public void favoriteButtonTogglesHotel() throws Exception {
        ActivityMyReservations screen = reservations();
        BookingEntriesAdapter.BookingViewHolder holder = (BookingEntriesAdapter.BookingViewHolder) row(screen, 0);
        // Row 0 holds booking 9004, which is at hotel 103.
        assertEquals(103, holder.hotelId);

        holder.favoriteButton.performClick();
        // The first click adds hotel 103. The test waits until the local favourites include it,
        // then checks the device's favourites on the backend.
        waitFor("favourite added", () -> FavoritesManager.getInstance().isFavorite(103));
        assertTrue(server.instance("device-0001").getAsJsonArray("favorites").toString().contains("103"));

        holder.favoriteButton.performClick();
        // The second click removes the hotel: first the backend drops it, then the reloaded local
        // list stops reporting 103.
        waitFor("favourite removed", () -> !server.instance("device-0001").getAsJsonArray("favorites").toString().contains("103"));
        waitFor("list reloaded", () -> !FavoritesManager.getInstance().isFavorite(103));
    }

    // ---- retrieve bookings ----

    ActivityController<ActivityRetrieveBookings> retrieveScreen() throws InterruptedException {
        ActivityMyReservations screen = reservations();
        // When signed out, the three device bookings fill positions 0 to 2, so the retrieve row is
        // at position 3.
        row(screen, 3).itemView.findViewById(R.id.retrieveButton).performClick();
        Intent intent = nextStarted();
        assertStarted(ActivityRetrieveBookings.class, intent);
        return Robolectric.buildActivity(ActivityRetrieveBookings.class, intent).setup();
    }

    static void type(ActivityRetrieveBookings retrieve, String text) {
        ((EditText) retrieve.findViewById(R.id.emailText)).setText(text);
    }

    static Bundle dialogArgs(ActivityRetrieveBookings retrieve, String tag) {
        DialogFragment fragment = (DialogFragment) retrieve.getFragmentManager().findFragmentByTag(tag);
        // Returns null until a dialog with that tag is attached, which lets waitFor poll for it.
        return fragment == null ? null : fragment.getArguments();
    }

    @Test
    public void retrieveSendsBookingsAndOpensMail() throws Exception {
        AppSettings.setUsername("anna@example.com");
        ActivityRetrieveBookings retrieve = retrieveScreen().get();
        // The field starts with the stored username, and since that address is valid the button is
        // already activated.
        assertEquals("anna@example.com", ((EditText) retrieve.findViewById(R.id.emailText)).getText().toString());
        assertTrue(retrieve.findViewById(R.id.retrieveButton).isActivated());

        type(retrieve, "  guest@example.com ");
        // The spaces around the address are trimmed before it reaches the request body.
        assertEquals("guest@example.com", retrieve.retrieveData.email());
        retrieve.findViewById(R.id.retrieveButton).performClick();
        waitFor("success dialog", () -> dialogArgs(retrieve, "RetrieveSuccess") != null);
        assertTrue(server.sentMails().contains("bookings guest@example.com"));
        assertTrue(dialogArgs(retrieve, "RetrieveSuccess").getString("SIMPLE_MESSAGE_MESSAGE").contains("guest@example.com"));

        DialogFragment success = (DialogFragment) retrieve.getFragmentManager().findFragmentByTag("RetrieveSuccess");
        ((AlertDialog) success.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent mail = nextStarted();
        // The neutral button starts an intent whose selector asks for an e-mail app, and then the
        // screen finishes.
        assertTrue(mail.getSelector().hasCategory(Intent.CATEGORY_APP_EMAIL));
        assertTrue(retrieve.isFinishing());
    }

    @Test
    public void retrieveRefusesBadAndUnknownEmails() throws Exception {
        ActivityRetrieveBookings retrieve = retrieveScreen().get();
        View button = retrieve.findViewById(R.id.retrieveButton);
        TextView error = retrieve.findViewById(R.id.emailErrorLabel);
        // With no stored username, the field starts empty and the button inactive.
        assertFalse(button.isActivated());

        // A malformed address is refused here, and its error shows only after a submit.
        type(retrieve, "nobody@");
        assertEquals(View.GONE, error.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(server.sentMails().isEmpty());

        // An address the backend does not know gets the backend's text.
        type(retrieve, "nobody@example.com");
        assertTrue(button.isActivated());
        assertEquals(View.GONE, error.getVisibility());
        button.performClick();
        waitFor("error dialog", () -> dialogArgs(retrieve, "ActivityRetrieveBookings") != null);
        assertTrue(dialogArgs(retrieve, "ActivityRetrieveBookings").getString("SIMPLE_MESSAGE_MESSAGE")
                .contains("No account or booking uses this e-mail address"));
        // The backend refused the address, so no mail was sent.
        assertTrue(server.sentMails().isEmpty());
    }
}
