package com.vallanex.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.dialogs.ReservationInfoDialog;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.model.Booking;
import com.vallanex.mobile.model.BookingCancel;
import com.vallanex.mobile.model.BookingCodeConfirmation;
import com.vallanex.mobile.model.ReservationItem;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Shows the booking passed as "ExtraBookingData". It offers code verification for tentative
 * bookings and suspended bookings with an unconfirmed code. It offers cancellation only when the
 * caller allows it and the booking permits it.
 */
public class ActivityReservation extends ProgressActivity implements SimpleMessageDialog.DialogCallback {

    Booking booking;

    NestedScrollView contentScroll;

    private EditText codeText;
    private Button sendCodeButton;

    private boolean allowCancellation = false; // Whether the cancellation section may be shown.
    /**
     * This defaults to true when the intent has no "ExtraNewReservation" extra. In that case back
     * leads to the search screen.
     */
    private boolean newReservation = true; // This allows to control back navigation.

    private final TextWatcher codeWatcher = new CodeTextWatcher(this);

    /*
        Show an error dialog.
        @param message.
     */
    void showErrorDialog(String message) {

        // To avoid attempts to show the dialog while in background.
        if (!isPaused()) {

            SimpleMessageDialog dialog = new SimpleMessageDialog();

            // Arguments
            Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.search_error_title));
            args.putString("SIMPLE_MESSAGE_MESSAGE", message);
            args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));

            dialog.setArguments(args);

            dialog.show(getSupportFragmentManager(), "ActivityReservation");
        }
    }

    /*
        Show an error dialog for the code verification.
        @param empty Whether the code left by the user was empty or invalid.
     */
    private void showCodeError(boolean empty) {

        // To avoid attempts to show the dialog while in background.
        if (!isPaused()) {

            // Customize dialog using bundle arguments.
            SimpleMessageDialog dialog = new SimpleMessageDialog();

            Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.dialog_attention_title));

            String message = empty ? getResources().getString(R.string.verification_empty_message) : getResources().getString(R.string.verification_error_message);
            args.putString("SIMPLE_MESSAGE_MESSAGE", message);
            args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));

            dialog.setArguments(args);

            dialog.show(getSupportFragmentManager(), "searchErrorDialog");
        }
    }

    /*
        Show the dialog for the code info.
     */
    private void showInfoDialog() {

        // To avoid attempts to show the dialog while in background.
        if (!isPaused()) {

            ReservationInfoDialog dialog = new ReservationInfoDialog();
            dialog.show(getSupportFragmentManager(), "ActivityReservation");
        }
    }

    /*
        Request the cancellation of the reservation.
     */
    final void confirmCancel() {

        // The same check is repeated in cancelBooking, because any positive dialog result also
        // reaches it.
        if (!booking.canBeCancelled()) {

            return;
        }
        
        SimpleMessageDialog dialog = new SimpleMessageDialog();

        // Arguments
        Bundle args = new Bundle();
        args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.reservation_cancel_title));
        args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.reservation_cancel_text));
        args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.reservation_cancel_confirm));
        args.putBoolean("SIMPLE_MESSAGE_CANCEL", true);
        args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);

        dialog.setArguments(args);

        // This tag is not checked, since onDialogResult reacts to BUTTON_POSITIVE from any dialog.
        dialog.show(getSupportFragmentManager(), "noResultDialog");
    }

    /*
        Show the reservation details for the first time.
     */
    final void showDetails() {

        // Cause the UI to update.
        fillSummary();
        // Repeats the summary and state filling that onCreate does.
        updateTitleAndState();

        // Post the scroll update to the content view.
        contentScroll.post(new ReservationScrollRunnable(this));

        // Show the info dialog if the setting asks for it.
        if (booking.getState() == Booking.State.RESERVED && AppSettings.getReview()) {
            // Unlike onCreate, this does not check newReservation.
            showInfoDialog();
        }
    }

    /*
        Send the cancellation request.
     */
    private void cancelBooking() {

        if (!booking.canBeCancelled()) {

            return;
        }
        
        // Tell the view.
        showProgress();

        // Prepare the cancellation request data.
        final BookingCancel cancelBooking = new BookingCancel(booking.getIdBooking(), booking.tentativeBookingCode());

        // Get a web services handle.
        ApiService svc = ApiClient.createService(ApiService.class);

        svc.cancelBooking(cancelBooking).enqueue(new BookingCancelCallback(this));
    }

    /*
        Send the code to be verified.
     */
    final void confirmCode() {

        // Read the code and verify it is not empty.
        String strProposedCode = codeText.getText().toString().toUpperCase();

        if (strProposedCode != null && !strProposedCode.isEmpty()) {

            // Verify if it is the same as booking's tentative code.
            if (strProposedCode.compareToIgnoreCase(booking.tentativeBookingCode()) == 0) {

                // Tell the view.
                showProgress();

                // Prepare the verification data.
                final BookingCodeConfirmation confirmBooking = new BookingCodeConfirmation(booking.getIdBooking(), strProposedCode);

                // Get a web services handle.
                ApiService svc = ApiClient.createService(ApiService.class);

                // Make the request only when the code matches.
                svc.confirmBooking(confirmBooking).enqueue(new BookingConfirmCallback(this));

                return;
            }
        }

        // There was an error.
        showCodeError(strProposedCode == null || strProposedCode.isEmpty());
    }

    /*
        Show hotel information.
     */
    private void showHotelInfo() {

        // Create a hotel info fragment.
        HotelInfoFragment fragment = HotelInfoFragment.fromHotel(booking.hotel());

        // Put the fragment in its container.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so a recreated screen swaps the restored fragment instead of
        // stacking a second one.
        transaction.replace(R.id.hotelInfoFragment, fragment);

        // Don't add to back stack at this point.
        transaction.commit();
    }

    /*
        Generate a summary for the chosen options.
     */
    private void fillSummary() {

        // Day and month names come from the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, d MMMM yyyy");

        // Show occurrence date.
        TextView dateLabel = findViewById(R.id.dateLabel);
        dateLabel.setText(sdf.format(booking.getDay()));

        // Show booking items.
        RecyclerView itemsView = findViewById(R.id.itemsContainer);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        itemsView.setLayoutManager(layoutManager);

        List<ReservationItem> items = booking.items();
        ReservationAdapter adapter = new ReservationAdapter(items);
        itemsView.setAdapter(adapter);

        // Show the total price.
        TextView totalPriceLabel = findViewById(R.id.totalPriceValueLabel);
        String priceFormat = DBHApplication.getAppContext().getString(R.string.package_price);
        String currency = AppSettings.getCurrencySymbol();

        // A missing symbol is formatted as nothing instead of the text "null".
        if (currency == null) {
            currency = "";
        }

        // The format string receives the price first, then the currency symbol.
        totalPriceLabel.setText(String.format(priceFormat, booking.bestPrice(), currency));
    }

    /*
        Update the title and the corresponding state label.
     */
    private void updateTitleAndState() {

        String strTitle = null;
        String strMessage = null;

        // Update the title and message.
        Booking.State state = booking.getState();

        switch (state) {

            case RESERVED:

                strTitle = getResources().getString(R.string.reservation_title_reserved);
                strMessage = getResources().getString(R.string.reservation_message_reserved);
                break;

            case CANCELLED:

                strTitle = getResources().getString(R.string.reservation_title_cancelled);
                strMessage = getResources().getString(R.string.reservation_message_cancelled);
                break;

            case SUSPENDED:

                // A suspended booking whose code was never confirmed shows the request-suspended
                // title with no message.
                if (booking.codeConfirmed()) {

                    strTitle = getResources().getString(R.string.reservation_title_suspended);
                    strMessage = getResources().getString(R.string.reservation_message_suspended);
                }

                // Otherwise, force the display like it was tentative.

                else {
                    strTitle = getResources().getString(R.string.reservation_title_request_suspended);
                }

                break;

            case NOSHOW:

                strTitle = getResources().getString(R.string.reservation_title_noshow);
                strMessage = getResources().getString(R.string.reservation_message_noshow);
                break;

            case TENTATIVE:

                strTitle = getResources().getString(R.string.reservation_title_verify);
                break;

            // Error.
            default:
                strTitle = getResources().getString(R.string.reservation_title_error);
                break;
        }

        TextView titleLabel = findViewById(R.id.titleLabel);
        TextView messageText = findViewById(R.id.messageText);

        // The message is null for TENTATIVE, for unconfirmed SUSPENDED and for unknown states,
        // which clears the text.
        messageText.setText(strMessage);
        titleLabel.setText(strTitle);

        // Show the verification section just for the appropriate state(s).
        Group verificationGroup = findViewById(R.id.verificationGroup);

        // && binds tighter than ||. The section shows for TENTATIVE, or for SUSPENDED without a
        // confirmed code.
        if (state == Booking.State.TENTATIVE || state == Booking.State.SUSPENDED && !booking.codeConfirmed()) {
            verificationGroup.setVisibility(View.VISIBLE);
        } else {
            verificationGroup.setVisibility(View.GONE);
        }

        // Show the cancellation section just when allowed and the booking can be cancelled.
        Group cancellationGroup = findViewById(R.id.cancellationGroup);

        // allowCancellation defaults to false when the intent lacks the extra.
        if (allowCancellation && booking.canBeCancelled()) {

            cancellationGroup.setVisibility(View.VISIBLE);
        }

        else {

            cancellationGroup.setVisibility(View.GONE);
        }
    }

    /*
        Update the send button state.
     */
    final void updateSendButton() {

        // Read the code and verify it is not empty.
        String strProposedCode = codeText.getText().toString();
        // This only changes the activated look, and the button stays clickable. confirmCode checks
        // for an empty code again.
        sendCodeButton.setActivated(strProposedCode != null && !strProposedCode.isEmpty());
    }

    /*
        Handle a result from a dialog.
     */
    @Override
    public void onDialogResult(String tag, int which) {

        if (which == Dialog.BUTTON_POSITIVE) {

            cancelBooking();
        }
    }

    /*
        For a new reservation, back goes to the search activity.
        Otherwise, back respects the previous navigation.
     */
    @Override
    public void onBackPressed() {

        if (!newReservation) {

            super.onBackPressed();
        }

        else {

            Intent i = new Intent(this, ActivitySearch.class);
            // If ActivitySearch is already in the task, CLEAR_TOP finishes every screen above it,
            // including this one.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);

        setupToolbar();

        /*
            Collect parameters.
         */
        Intent intent = getIntent();

        if (intent != null) {

            booking = (Booking) intent.getSerializableExtra("ExtraBookingData");
            allowCancellation = intent.getBooleanExtra("ExtraAllowCancellation", false);
            newReservation = intent.getBooleanExtra("ExtraNewReservation", true);
        }

        /*
            Find and configure views.
         */
        contentScroll = findViewById(R.id.contentScrollView);

        // The field for the code.
        codeText = findViewById(R.id.codeText);
        codeText.addTextChangedListener(codeWatcher);
        // Typed letters become capitals. confirmCode uppercases too and compares ignoring case.
        codeText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Send code button
        sendCodeButton = findViewById(R.id.sendCodeButton);
        sendCodeButton.setOnClickListener(new ReservationSendCodeClickListener(this));

        // Cancel button
        Button cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new ReservationCancelClickListener(this));

        cancelButton.setActivated(true);

        // My details.
        showHotelInfo();
        fillSummary();
        updateTitleAndState();
        updateSendButton();

        // Show the info dialog for a new reservation if the setting asks for it.
        if (newReservation && booking.getState() == Booking.State.RESERVED && AppSettings.getReview()) {
            showInfoDialog();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.trackPageView("Reservation");
    }

}
