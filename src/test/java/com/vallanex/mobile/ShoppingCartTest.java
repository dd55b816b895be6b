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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The booking form, add packages, submit at the hotel and prepay. */
public class ShoppingCartTest extends DetailsTestBase {

    private static void contact(ActivityShoppingCart c) {
        type(c, R.id.nameText, "Anna");
        type(c, R.id.surnameText, "Rossi");
        type(c, R.id.emailText, "anna@example.com");
        tap(c, R.id.termsAndConditionsCheckBox);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void formValidatesLiveAndTakesCardArrivalTimeAndOptions() throws Exception {
        // Day room: a card is needed and both payment ways are allowed.
        ActivityShoppingCart c = cart(101, R.id.roomsView, 0);
        assertTrue(shown(c, R.id.creditCardGroup) && shown(c, R.id.payOnlineButton) && shown(c, R.id.ccNumberText));
        type(c, R.id.emailText, "anna@example");
        tap(c, R.id.reservationButton);
        assertTrue(shown(c, R.id.nameErrorLabel) && shown(c, R.id.surnameErrorLabel) && shown(c, R.id.emailErrorLabel));
        assertTrue(shown(c, R.id.ccTypeErrorLabel) && shown(c, R.id.ccNumberErrorLabel));
        assertFalse(c.findViewById(R.id.reservationButton).isActivated());
        contact(c);
        assertFalse(shown(c, R.id.nameErrorLabel) || shown(c, R.id.emailErrorLabel));

        // A Luhn-valid number before a card type is chosen is an error, not a crash.
        type(c, R.id.ccNumberText, "4111111111111111");
        assertTrue(shown(c, R.id.ccNumberErrorLabel));
        tap(c, R.id.ccTypeText);
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = types.findViewById(R.id.itemsList);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Integer.valueOf(1), c.bookingData.idCreditCardType);
        assertEquals("Visa", text(c, R.id.ccTypeText));
        assertFalse(shown(c, R.id.ccNumberErrorLabel));

        tap(c, R.id.ccExpireText);
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(text(c, R.id.ccExpireText).isEmpty());
        assertFalse(c.findViewById(R.id.reservationButton).isActivated());
        type(c, R.id.ccHolderText, "Anna Rossi");
        assertTrue(c.findViewById(R.id.reservationButton).isActivated());

        tap(c, R.id.arrivalTimeText);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        click(time, DialogInterface.BUTTON_POSITIVE);
        assertEquals("14:30", text(c, R.id.arrivalTimeText));
        assertEquals("14:30", c.bookingData.estimatedArrivalTime);
        tap(c, R.id.newsletterCheckBox);
        tap(c, R.id.evaluateCheckBox);
        assertTrue(c.bookingData.allowNewsletters && c.bookingData.allowRating);

        // Terms unticked: not valid; prepaying leaves the card out, so the form stays valid.
        tap(c, R.id.termsAndConditionsCheckBox);
        assertFalse(c.findViewById(R.id.reservationButton).isActivated());
        tap(c, R.id.termsAndConditionsCheckBox);
        type(c, R.id.ccNumberText, "");
        assertFalse(c.isFormValid());
        tap(c, R.id.payOnlineButton);
        assertFalse(shown(c, R.id.creditCardGroup) || shown(c, R.id.ccNumberText));
        assertTrue(c.isFormValid());
        assertTrue(c.findViewById(R.id.reservationButton).isActivated());
    }

    @Test
    public void onRequestCartNeedsPhoneAndIsPrepaidOnly() throws Exception {
        ActivityShoppingCart c = cart(102, R.id.roomsView, 0);
        assertEquals("A phone number is needed", text(c, R.id.phoneNeededLabel));
        assertEquals("Request", text(c, R.id.reservationButton));
        assertFalse(shown(c, R.id.payAtHotelButton) || shown(c, R.id.creditCardGroup));
        contact(c);
        tap(c, R.id.reservationButton);
        assertTrue(shown(c, R.id.phoneErrorLabel));
        type(c, R.id.phoneText, "+44 7700 900123");
        assertFalse(shown(c, R.id.phoneErrorLabel));
        assertTrue(c.isFormValid());
    }

    @Test
    public void addPackagesWithinAvailabilityThenRemoveALine() throws Exception {
        ActivityShoppingCart c = cart(101, R.id.roomsView, 0);
        assertEquals(1, count(c, R.id.itemsContainer));
        tap(c, R.id.cartButton);
        ShadowActivity.IntentForResult add = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(1, add.requestCode);
        assertStarted(ActivityAddPackage.class, add.intent);
        ActivityAddPackage p = Robolectric.buildActivity(ActivityAddPackage.class, add.intent).setup().get();
        assertEquals(4, count(p, R.id.itemsContainer));
        // A row with no adapter position yet (during a list update) ignores a tap on its policy.
        RecyclerView items = p.findViewById(R.id.itemsContainer);
        ((ReservationItemAdapter) items.getAdapter()).onCreateViewHolder(items, 0).cancellationLabel.performClick();
        assertNull(shadowOf(app).getLatestPopupWindow());
        View evening = row(p, R.id.itemsContainer, 1);
        assertEquals(View.GONE, evening.findViewById(R.id.addPackage).getVisibility());
        evening.findViewById(R.id.showPackages).performClick();
        assertEquals(View.VISIBLE, evening.findViewById(R.id.addPackage).getVisibility());
        for (int i = 0; i < 3; i++) {
            row(p, R.id.itemsContainer, 1).findViewById(R.id.addPackage).performClick();
        }
        // Only two evening rooms are left.
        assertEquals(2, p.cart.items().get(1).quantity());
        tap(p, R.id.addPackageButton);
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

        shadowOf(c).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        waitFor("two lines", () -> count(c, R.id.itemsContainer) == 2);
        assertEquals("Quantity: 2", text(row(c, R.id.itemsContainer, 1), R.id.quantityButton));

        row(c, R.id.itemsContainer, 0).findViewById(R.id.removeButton).performClick();
        waitFor("one line", () -> count(c, R.id.itemsContainer) == 1);
        assertEquals(0, c.cart.items().get(0).quantity());
        row(c, R.id.itemsContainer, 0).findViewById(R.id.quantityButton).performClick();
        assertStarted(ActivityAddPackage.class, shadowOf(c).getNextStartedActivityForResult().intent);
    }

    @Test
    public void signedInBookingAtHotelOpensReservationOrShowsTheRefusal() throws Exception {
        signIn("anna@example.com", "password1");
        // Evening room: no card, paid at the hotel; the contact fields come from the account.
        ActivityShoppingCart c = cart(101, R.id.roomsView, 1);
        assertEquals("Anna", text(c, R.id.nameText));
        tap(c, R.id.termsAndConditionsCheckBox);
        type(c, R.id.couponText, "NOSUCHCODE");
        tap(c, R.id.reservationButton);
        AlertDialog refused = dialog(c, "ActivityShoppingCart");
        assertEquals("The booking could not be completed:\nThis discount code is not valid", message(refused));
        click(refused, DialogInterface.BUTTON_POSITIVE);

        type(c, R.id.couponText, "WELCOME10");
        tap(c, R.id.reservationButton);
        Intent intent = nextStarted();
        assertStarted(ActivityReservation.class, intent);
        Booking booking = (Booking) intent.getSerializableExtra("ExtraBookingData");
        assertEquals(Booking.State.RESERVED, booking.getState());
        assertTrue(intent.getBooleanExtra("ExtraNewReservation", false));
        assertEquals(1, server.bookings().get(4).getAsJsonObject().get("_account").getAsInt());
        // The rating prompt follows a new booking.
        ActivityReservation r = Robolectric.buildActivity(ActivityReservation.class, intent).setup().get();
        dialog(r, "ActivityReservation");
    }

    @Test
    public void prepayGoesThroughDropIn() throws Exception {
        // Spa access: no card, either way of paying.
        ActivityShoppingCart c = cart(101, R.id.spasView, 0);
        contact(c);
        tap(c, R.id.payOnlineButton);
        tap(c, R.id.reservationButton);
        payThroughDropIn(c);
        AlertDialog cancelled = dialog(c, "ActivityShoppingCart");
        assertEquals("The payment was cancelled.", message(cancelled));
        click(cancelled, DialogInterface.BUTTON_POSITIVE);

        DropInActivity.setNonce("fake-valid-nonce");
        server.failNext("bookings", 503);
        tap(c, R.id.reservationButton);
        payThroughDropIn(c);
        assertEquals("fake-valid-nonce", c.bookingData.braintreePaymentMethodNonce);
        click(dialog(c, "ActivityShoppingCart"), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void splashBannerTapAppliesItsCodeToTheNextBooking() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, nextStarted()).setup().get();
        TextView banner = splash.findViewById(R.id.discountBanner);
        assertTrue(banner.isShown());
        assertEquals("WELCOME10", banner.getText().toString());
        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.isShown());
        assertEquals("WELCOME10", cart(101, R.id.roomsView, 1).bookingData.discountCode);
    }

    private static void payThroughDropIn(ActivityShoppingCart c) {
        ShadowActivity.IntentForResult pay = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(1001, pay.requestCode);
        shadowOf(c.getApplication()).getNextStartedActivity();
        DropInActivity dropIn = Robolectric.buildActivity(DropInActivity.class, pay.intent).setup().get();
        shadowOf(c).receiveResult(pay.intent, shadowOf(dropIn).getResultCode(), shadowOf(dropIn).getResultIntent());
    }
}
