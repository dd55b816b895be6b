/*
 * Drives the booking form through validation, card entry, arrival time and options, then adds
 * packages, books at the hotel while signed in, prepays through the drop-in payment screen and
 * carries a splash banner code into a booking. Each test opens a form with cart, edits it with
 * type and tap, and checks error label visibility, whether the reservation button is activated,
 * and the form's bookingData. Screens started for a result are built separately and their result
 * is handed back with receiveResult. Server outcomes are read from, or forced on, the shared
 * backend server.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braintreepayments.api.dropin.DropInActivity;
import com.vallanex.mobile.model.Booking;
import com.vallanex.mobile.model.BookingData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The booking form, add packages, submit at the hotel and prepay. */
public class ShoppingCartTest extends DetailsTestBase {

    /**
     * Fills name, surname and a well-formed email and ticks the terms box; this clears the contact
     * errors, while forms that need a card or phone still need those fields.
     */
    private static void contact(ActivityShoppingCart form) {
        type(form, R.id.nameText, "Anna");
        type(form, R.id.surnameText, "Rossi");
        type(form, R.id.emailText, "anna@example.com");
        tap(form, R.id.termsAndConditionsCheckBox);
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden; an id not in the layout
     * makes findViewById return null and this throws instead of returning false.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The first tap on the reservation button with an incomplete form shows the error labels, and
     * later edits hide them again without another tap, which the checks after contact and the card
     * type rely on.
     */
    @Test
    public void formValidatesLiveAndTakesCardArrivalTimeAndOptions() throws Exception {
        // Day room: a card is needed and both payment ways are allowed.
        ActivityShoppingCart form = cart(101, R.id.roomsView, 0);
        assertTrue(shown(form, R.id.creditCardGroup) && shown(form, R.id.payOnlineButton) && shown(form, R.id.ccNumberText));
        // An address with no dot after the at sign is still flagged, so the email error shows
        // along with the empty name and surname.
        type(form, R.id.emailText, "anna@example");
        tap(form, R.id.reservationButton);
        assertTrue(shown(form, R.id.nameErrorLabel) && shown(form, R.id.surnameErrorLabel) && shown(form, R.id.emailErrorLabel));
        assertTrue(shown(form, R.id.ccTypeErrorLabel) && shown(form, R.id.ccNumberErrorLabel));
        // Validity is shown by the button's activated state, not by disabling it, which is why the
        // tap above could still run and reveal the errors.
        assertFalse(form.findViewById(R.id.reservationButton).isActivated());
        contact(form);
        assertFalse(shown(form, R.id.nameErrorLabel) || shown(form, R.id.emailErrorLabel));

        // A Luhn-valid number before a card type is chosen is an error, not a crash.
        type(form, R.id.ccNumberText, "4111111111111111");
        assertTrue(shown(form, R.id.ccNumberErrorLabel));
        tap(form, R.id.ccTypeText);
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = types.findViewById(R.id.itemsList);
        // The card type picker is an AlertDialog holding a RecyclerView; idling the main looper
        // lays out its rows so a holder exists at position 0 before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 maps to the Visa constant, and the same number now matches the chosen type,
        // so its error label goes away.
        assertEquals(Integer.valueOf(BookingData.CREDIT_CARD_VISA), form.bookingData.idCreditCardType);
        assertEquals("Visa", text(form, R.id.ccTypeText));
        assertFalse(shown(form, R.id.ccNumberErrorLabel));

        tap(form, R.id.ccExpireText);
        // The expiry picker's positive button accepts the date it opens on, which fills the field;
        // the button stays inactive because the holder name is still empty.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(text(form, R.id.ccExpireText).isEmpty());
        assertFalse(form.findViewById(R.id.reservationButton).isActivated());
        type(form, R.id.ccHolderText, "Anna Rossi");
        // The holder name is the last missing card field, so typing it makes the whole form valid.
        assertTrue(form.findViewById(R.id.reservationButton).isActivated());

        tap(form, R.id.arrivalTimeText);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker as a user would, and confirming writes 14:30 into both the
        // field and bookingData.estimatedArrivalTime.
        time.updateTime(14, 30);
        click(time, DialogInterface.BUTTON_POSITIVE);
        assertEquals("14:30", text(form, R.id.arrivalTimeText));
        assertEquals("14:30", form.bookingData.estimatedArrivalTime);
        // Each tap toggles one flag in bookingData; both read true after one tap each.
        tap(form, R.id.newsletterCheckBox);
        tap(form, R.id.evaluateCheckBox);
        assertTrue(form.bookingData.allowNewsletters && form.bookingData.allowRating);

        // Terms unticked: not valid; prepaying leaves the card out, so the form stays valid.
        tap(form, R.id.termsAndConditionsCheckBox);
        assertFalse(form.findViewById(R.id.reservationButton).isActivated());
        tap(form, R.id.termsAndConditionsCheckBox);
        // With the number cleared the pay-at-hotel form is invalid; switching to online payment
        // hides the card group, and the card fields then no longer count toward validity.
        type(form, R.id.ccNumberText, "");
        assertFalse(form.isFormValid());
        tap(form, R.id.payOnlineButton);
        assertFalse(shown(form, R.id.creditCardGroup) || shown(form, R.id.ccNumberText));
        assertTrue(form.isFormValid());
        assertTrue(form.findViewById(R.id.reservationButton).isActivated());
    }

    /**
     * The form opened for 102 is prepaid only: the pay-at-hotel choice and card group are hidden,
     * the button reads Request, and a phone number is required, shown as an error after a submit
     * until one is typed.
     */
    @Test
    public void onRequestCartNeedsPhoneAndIsPrepaidOnly() throws Exception {
        ActivityShoppingCart form = cart(102, R.id.roomsView, 0);
        assertEquals("A phone number is needed", text(form, R.id.phoneNeededLabel));
        assertEquals("Request", text(form, R.id.reservationButton));
        assertFalse(shown(form, R.id.payAtHotelButton) || shown(form, R.id.creditCardGroup));
        contact(form);
        tap(form, R.id.reservationButton);
        assertTrue(shown(form, R.id.phoneErrorLabel));
        type(form, R.id.phoneText, "+44 7700 900123");
        assertFalse(shown(form, R.id.phoneErrorLabel));
        assertTrue(form.isFormValid());
    }

    @Test
    public void addPackagesWithinAvailabilityThenRemoveALine() throws Exception {
        // The form starts with one line, the item it was opened from; the cart button opens the
        // package screen for a result with request code 1.
        ActivityShoppingCart form = cart(101, R.id.roomsView, 0);
        assertEquals(1, count(form, R.id.itemsContainer));
        tap(form, R.id.cartButton);
        ShadowActivity.IntentForResult add = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1, add.requestCode);
        assertStarted(ActivityAddPackage.class, add.intent);
        ActivityAddPackage packages = Robolectric.buildActivity(ActivityAddPackage.class, add.intent).setup().get();
        assertEquals(4, count(packages, R.id.itemsContainer));
        // A row with no adapter position yet (during a list update) ignores a tap on its policy.
        RecyclerView items = packages.findViewById(R.id.itemsContainer);
        ((ReservationItemAdapter) items.getAdapter()).onCreateViewHolder(items, 0).cancellationLabel.performClick();
        // A view holder that was created but never bound has no adapter position, so a tap on its
        // policy must open no popup.
        assertNull(shadowOf(app).getLatestPopupWindow());
        View evening = row(packages, R.id.itemsContainer, 1);
        // Row 1's add control stays hidden until showPackages expands the row.
        assertEquals(View.GONE, evening.findViewById(R.id.addPackage).getVisibility());
        evening.findViewById(R.id.showPackages).performClick();
        assertEquals(View.VISIBLE, evening.findViewById(R.id.addPackage).getVisibility());
        // Three taps against two rooms left: the third is ignored because the quantity stops at
        // what is available.
        for (int i = 0; i < 3; i++) {
            row(packages, R.id.itemsContainer, 1).findViewById(R.id.addPackage).performClick();
        }
        // Only two evening rooms are left.
        assertEquals(2, packages.cart.items().get(1).quantity());
        tap(packages, R.id.addPackageButton);
        // Confirming finishes the screen with RESULT_OK and a result intent holding the chosen
        // lines.
        assertTrue(packages.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(packages).getResultCode());

        // The two activities were built separately, so the package screen's result is handed to
        // the form by hand; the form then rebuilds its list, hence the wait for two rows.
        shadowOf(form).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(packages).getResultIntent());
        waitFor("two lines", () -> count(form, R.id.itemsContainer) == 2);
        assertEquals("Quantity: 2", text(row(form, R.id.itemsContainer, 1), R.id.quantityButton));

        // Removing the first line drops its row from the list, but the item stays first in
        // cart.items() with quantity 0, so the cart keeps removed lines while the list shows the
        // rest.
        row(form, R.id.itemsContainer, 0).findViewById(R.id.removeButton).performClick();
        waitFor("one line", () -> count(form, R.id.itemsContainer) == 1);
        assertEquals(0, form.cart.items().get(0).quantity());
        // The remaining row's quantity button reopens the package screen for a result rather than
        // editing the number in place.
        row(form, R.id.itemsContainer, 0).findViewById(R.id.quantityButton).performClick();
        assertStarted(ActivityAddPackage.class, shadowOf(form).getNextStartedActivityForResult().intent);
    }

    @Test
    public void signedInBookingAtHotelOpensReservationOrShowsTheRefusal() throws Exception {
        // Signed in, the form fills the contact fields from the account, so only the terms box is
        // ticked before submitting.
        signIn("anna@example.com", "password1");
        // Evening room: no card, paid at the hotel; the contact fields come from the account.
        ActivityShoppingCart form = cart(101, R.id.roomsView, 1);
        assertEquals("Anna", text(form, R.id.nameText));
        tap(form, R.id.termsAndConditionsCheckBox);
        // An unknown code makes the server refuse the booking; the refusal shows in a dialog
        // tagged with the activity's name, with the server's reason after the form's own first
        // line.
        type(form, R.id.couponText, "NOSUCHCODE");
        tap(form, R.id.reservationButton);
        AlertDialog refused = dialog(form, "ActivityShoppingCart");
        assertEquals("The booking could not be completed:\nThis discount code is not valid", message(refused));
        click(refused, DialogInterface.BUTTON_POSITIVE);

        // A valid code books: the form starts the reservation screen with the booking in RESERVED
        // state and the new-reservation flag set.
        type(form, R.id.couponText, "WELCOME10");
        tap(form, R.id.reservationButton);
        Intent intent = nextStarted();
        assertStarted(ActivityReservation.class, intent);
        Booking booking = (Booking) intent.getSerializableExtra("ExtraBookingData");
        assertEquals(Booking.State.RESERVED, booking.getState());
        assertTrue(intent.getBooleanExtra("ExtraNewReservation", false));
        // Reads the fifth entry of the server's bookings; its _account of 1 ties it to the
        // signed-in account.
        assertEquals(1, server.bookings().get(4).getAsJsonObject().get("_account").getAsInt());
        // The rating prompt follows a new booking.
        ActivityReservation reservation = Robolectric.buildActivity(ActivityReservation.class, intent).setup().get();
        // Waiting for the dialog tagged ActivityReservation is the whole check: it fails by
        // timeout if the rating prompt never shows.
        dialog(reservation, "ActivityReservation");
    }

    @Test
    public void prepayGoesThroughDropIn() throws Exception {
        // Spa access: no card, either way of paying.
        ActivityShoppingCart form = cart(101, R.id.spasView, 0);
        contact(form);
        tap(form, R.id.payOnlineButton);
        tap(form, R.id.reservationButton);
        // With no nonce set, the drop-in screen returns a cancellation, and the form shows the
        // cancelled dialog.
        payThroughDropIn(form);
        AlertDialog cancelled = dialog(form, "ActivityShoppingCart");
        assertEquals("The payment was cancelled.", message(cancelled));
        click(cancelled, DialogInterface.BUTTON_POSITIVE);

        // setNonce makes the next drop-in screen finish with that nonce, which the form stores in
        // bookingData.braintreePaymentMethodNonce.
        DropInActivity.setNonce("fake-valid-nonce");
        // The bookings request after payment answers 503, so the nonce is taken but the booking
        // fails, and the dialog shown must be dismissed.
        server.failNext("bookings", 503);
        tap(form, R.id.reservationButton);
        payThroughDropIn(form);
        assertEquals("fake-valid-nonce", form.bookingData.braintreePaymentMethodNonce);
        click(dialog(form, "ActivityShoppingCart"), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void splashBannerTapAppliesItsCodeToTheNextBooking() throws Exception {
        // MainActivity routes to the splash screen, which is then built from the intent it
        // started.
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, nextStarted()).setup().get();
        TextView banner = splash.findViewById(R.id.discountBanner);
        assertTrue(banner.isShown());
        assertEquals("WELCOME10", banner.getText().toString());
        banner.performClick();
        // Idling runs whatever the tap posted before the banner is checked; a hidden banner and
        // the code on the next form show it was applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.isShown());
        assertEquals("WELCOME10", cart(101, R.id.roomsView, 1).bookingData.discountCode);
    }

    /**
     * Takes the payment screen started for a result with request code 1001, builds it from that
     * intent, and feeds its result code and intent back to the form. The getNextStartedActivity
     * call removes that start from the application's queue, so it is not taken for a later screen.
     */
    private static void payThroughDropIn(ActivityShoppingCart form) {
        ShadowActivity.IntentForResult pay = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1001, pay.requestCode);
        shadowOf(form.getApplication()).getNextStartedActivity();
        DropInActivity dropIn = Robolectric.buildActivity(DropInActivity.class, pay.intent).setup().get();
        shadowOf(form).receiveResult(pay.intent, shadowOf(dropIn).getResultCode(), shadowOf(dropIn).getResultIntent());
    }
}
