package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.model.Booking;
import com.vallanex.mobile.model.BookingEntry;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows bookings from two separate requests, one for this device and one for the signed-in user.
 * Nothing is shown until both lists have arrived.
 */
public class ActivityMyReservations extends ProgressActivity implements SimpleMessageDialog.DialogCallback {

    View signInSection;

    RecyclerView reservationsView;

    List<Booking> deviceBookings;
    List<Booking> userBookings;

    /*
        Get the booking list from the api.
     */
    private void loadBookings() {

        // The progress stays up until refreshList sees both lists as non-null.
        showProgress();

        // Get a web services handle.
        ApiService svc = ApiClient.createService(ApiService.class);

        // Call.
        svc.getApplicationInstanceBookings(AppSettings.getDeviceId()).enqueue(new DeviceBookingsCallback(this));

        // If the user is logged in, use that information too.
        String token = DBHApplication.getAccessToken();

        // Without a token the user list is set to empty at once, so refreshList only waits for the
        // device request.
        if (token != null) {

            // Call.
            svc.getBookings("Bearer " + token).enqueue(new UserBookingsCallback(this));
        }

        // Otherwise, just set an empty list.
        else {
            setUserBookings(new ArrayList<>());
        }
    }

    /*
        Handle a result from a dialog.
     */
    @Override
    public void onDialogResult(String tag, int which) {

        // The tag must match the one passed in showNoResultsDialog, and the match is
        // case-sensitive. This sets a result but does not close the screen.
        if (tag.equals("NoResultDialog")) {

            Intent i = new Intent();
            setResult(RESULT_OK, i);
        }
    }

    /*
        Update the bookings from a device.
     */
    protected void setDeviceBookings(List<Booking> bookings) {

        // Set the list.
        this.deviceBookings = bookings;

        // A null list here keeps the screen waiting, because refreshList needs both lists
        // non-null.
        refreshList();
    }

    /*
        Update the bookings from a user.
     */
    protected void setUserBookings(List<Booking> bookings) {

        // Set the list.
        this.userBookings = bookings;

        refreshList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreservations);

        setupToolbar();

        /*
            Button clicks.
         */
        signInSection = findViewById(R.id.signInSection);

        Button signInButton = findViewById(R.id.signInButton);
        signInButton.setActivated(true);

        signInButton.setOnClickListener(new ReservationsClickListener(this));

        /*
            List's layout.
         */
        reservationsView = findViewById(R.id.reservationsView);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        reservationsView.setLayoutManager(layoutManager);

        BookingEntriesAdapter adapter = new BookingEntriesAdapter(null, this);
        reservationsView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clear the adapter.
        reservationsView.setAdapter(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.trackPageView("MyReservations");

        // Show or hide the sign-in section depending on the active user.
        signInSection.setVisibility(DBHApplication.getSession().isLoggedIn() ? View.GONE : View.VISIBLE);

        // Clear any previous booking information, ensuring at least one load.
        deviceBookings = null;
        // Both lists are reset, so the list and progress wait until this resume's loadBookings has
        // set both again.
        userBookings = null;

        // Get the reservations.
        loadBookings();
    }

    /*
        Update and show the list based on all results received.
     */
    protected void refreshList() {

        // Only if the two lists have been received at least once.
        if (deviceBookings != null && userBookings != null) {

            // Hide the progress.
            hideProgress();

            // Build the final list.
            List<BookingEntry> entries = new ArrayList<>();

            // Entries are not deduplicated. A booking returned by both requests appears twice,
            // once as a device entry and once as a user entry.
            for (Booking booking : deviceBookings) {
                entries.add(new BookingEntry(BookingEntry.EntryType.device, booking));
            }

            for (Booking booking : userBookings) {
                entries.add(new BookingEntry(BookingEntry.EntryType.user, booking));
            }

            // Update the adapter.
            Collections.sort(entries);

            BookingEntriesAdapter adapter = (BookingEntriesAdapter)reservationsView.getAdapter();

            if (adapter != null) {

                adapter.updateEntries(entries);
            }

            // As a special case, if there are no results and the user *is* logged in, we show a dialog that indicates we found no results.
            if (entries.size() == 0 && DBHApplication.getSession().isLoggedIn()) {
                showNoResultsDialog();
            }
        }
    }

    /*
        Open the access screen.
     */
    protected void openAccess() {

        Intent i = new Intent(this, ActivityAccess.class);
        i.putExtra("ExtraOpenSignup", false);
        startActivity(i);
    }

    /*
        Show a "no results".
     */
    public void showNoResultsDialog() {

        // To avoid attempts to show the dialog while in background.
        if (!isPaused()) {

            SimpleMessageDialog dialog = new SimpleMessageDialog();

            // Arguments
            Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.myreservations_noresults_title));
            args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.myreservations_noresults_message));
            args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
            args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);

            dialog.setArguments(args);

            dialog.show(getSupportFragmentManager(), "NoResultDialog");
        }
    }

}
