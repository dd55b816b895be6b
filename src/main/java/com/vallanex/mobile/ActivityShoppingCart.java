/*
 * Drives the booking form for one hotel cart. The cart and reservation date arrive as intent
 * extras, and onCreate builds a BookingData from the cart and binds every form view. Text watchers
 * and click listeners write user input into bookingData and call refreshValidation, which keeps
 * the error labels and the reservation button state current. refreshScreen re-derives the payment
 * method, item list, payment section and prices from the cart, in an order that the validation
 * step depends on. Pressing pay validates the form, then either submits the booking directly or
 * first opens the Braintree drop-in screen and submits the booking when its nonce comes back in
 * onActivityResult.
 */
package com.vallanex.mobile;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.dialogs.CreditCardDialog;
import com.vallanex.mobile.dialogs.ExpiryDialog;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.model.Booking;
import com.vallanex.mobile.model.BookingAttributes;
import com.vallanex.mobile.model.BookingData;
import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.model.ReservationItem;
import com.vallanex.mobile.model.ShoppingCart;
import com.vallanex.mobile.model.ShoppingCartPackagesQuantity;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Activity implementing the booking form. It shows the list of packages, the user profile form, the payment form.
 *
 */
public class ActivityShoppingCart extends ProgressActivity implements FavoritesManager.FavoriteListener {

    /**
     * Request code for the add-package screen. It must stay distinct from the literal 2 used for
     * terms and conditions and from REQ_BRAINTREE_CHECKOUT, because onActivityResult routes each
     * result by this value alone.
     */
    private final static int REQ_ADDPACKAGE = 1;
    /**
     * Request code for the Braintree drop-in checkout. onActivityResult reads the nonce or error
     * from the result when this code comes back.
     */
    private final static int REQ_BRAINTREE_CHECKOUT = 1001;
    /**
     * The hotel cart that is being reserved.
     */
    ShoppingCart cart;
    /**
     * The reservation date.
     */
    private Date reservationDate;

    /**
     * The scroll view that contains the whole screen.
     */
    NestedScrollView contentScrollView;

    /**
     * Button used to mark a hotel as favorite.
     */
    private Button favoriteButton;

    /**
     * Recycler view containing the list of {@link ReservationItem} requested by th euser.
     */
    private RecyclerView itemsRecycler;

    /**
     * The total price label, in the top section.
     */
    private TextView totalPriceLabel;
    /**
     * The total price label, in the bottom section.
     */
    private TextView bottomTotalPriceLabel;

    /**
     * The cart empty error label.
     */
    private TextView emptyCartLabel;

    /**
     * The user name error label.
     */
    private TextView nameErrorLabel;
    /**
     * The user surname error label.
     */
    private TextView surnameErrorLabel;
    /**
     * The user email error label.
     */
    private TextView emailErrorLabel;
    /**
     * The user phone number error label.
     */
    private TextView phoneErrorLabel;
    /**
     * The payment partner code error label.
     */
    private TextView partnerErrorLabel;
    /**
     * The credit card type error label.
     */

    private TextView ccTypeErrorLabel;
    /**
     * The credit card number error label.
     */
    private TextView ccNumberErrorLabel;
    /**
     * The credit card holder name error label.
     */
    private TextView ccHolderErrorLabel;
    /**
     * The credit card expire date error label.
     */
    private TextView ccExpireErrorLabel;

    /**
     * The arrival time text label.
     */
    TextView arrivalTimeText;

    /**
     * The pay at hotel button, part of the payment buttons.
     */
    private Button payAtHotelButton;
    /**
     * The pay online button, part of the payment buttons.
     */
    private Button payOnlineButton;

    /**
     * The credit card type name label.
     */
    private TextView ccTypeText;
    /**
     * The credit card type image.
     */
    private ImageView ccTypeImage;
    /**
     * The credit card number text field.
     */
    private EditText ccNumberText;
    /**
     * The credit card holder name text field.
     */
    private EditText ccHolderText;
    /**
     * The credit card expiry date text field.
     */
    private TextView ccExpireText;

    /**
     * The terms and conditions check box.
     */
    private CheckBox termsCheckBox;
    /**
     * The terms and conditions label.
     */
    private TextView termsLabel;

    /**
     * The reservation button.
     */
    private Button reservationButton;

    /**
     * The booking data. Holds all the fields and basic validation logic for the cart.
     */
    BookingData bookingData;

    /**
     * Stays false until the first pay attempt with an invalid form. While false,
     * showValidationErrors hides every error label, so errors never appear before the user has
     * tried to submit. No shown code sets it back to false.
     */
    private boolean formSubmitted = false;

    /**
     * Submits the booking to the server.
     */
    private void submitBooking() {
        // The progress indicator is shown before the asynchronous request is started.
        // BookingCallback receives the outcome.
        showProgress();
        ApiService service = ApiClient.createService(ApiService.class);
        retrofit2.Call call;

        // When an access token exists, the authorized endpoint is used with a "Bearer " header.
        // Otherwise the device identifier is first stored on bookingData and the anonymous
        // endpoint is called.
        String token = DBHApplication.getAccessToken();
        if (token != null) {
            call = service.createBookingAuthorized("Bearer " + token, bookingData);
        } else {
            bookingData.setDeviceIdentifier();
            call = service.createBooking(bookingData);
        }
        // enqueue runs the call in the background and returns at once. The result reaches this
        // activity only through the BookingCallback built with it.
        call.enqueue(new BookingCallback(this));


    }

    /**
     * Opens the Terms and Conditions activity.
     */
    final void openTermsAndConditions() {
        Intent i = new Intent(this, ActivityTermsAndConditions.class);
        // Request code 2 is matched in onActivityResult, where RESULT_OK ticks the terms checkbox
        // and marks the terms accepted.
        startActivityForResult(i, 2);
    }

    /**
     * Updates the app settings with user profile data. This allows to retrieve them next time the app comes alive.
     */
    private void saveCustomerDetails() {
        // Profile data is stored only for users who are not logged in. Name and email are written
        // as they are, even when null. Phone and partner code are written only when non-empty, so
        // a blank field never overwrites a value saved earlier.
        if (!DBHApplication.getSession().isLoggedIn()) {
            AppSettings.setFirstname(bookingData.firstName);
            AppSettings.setLastname(bookingData.lastName);
            AppSettings.setEmail(bookingData.email);
            if (bookingData.phoneNumber != null && !bookingData.phoneNumber.isEmpty()) {
                AppSettings.setPhone(bookingData.phoneNumber);
            }
            if (bookingData.alitaliaCode != null && !bookingData.alitaliaCode.isEmpty()) {
                AppSettings.setMilleMigliaCode(bookingData.alitaliaCode);
            }
        }
    }

    /**
     * Shows or hides the payment-choice group and the credit card group, and sets
     * bookingData.creditCardNeeded, which the validation reads. sectionNumber counts the optional
     * sections shown before the card section and chooses its number badge: ALL payments gives 1
     * and badge five, otherwise 0 and badge four.
     */
    final void updatePaymentSection() {
        Group paymentGroup = findViewById(R.id.paymentGroup);
        Group creditCardGroup = findViewById(R.id.creditCardGroup);

        int sectionNumber = 0;
        // If the cart has no booking attributes, or bookingData is not yet built, both groups end
        // up hidden through the else branch and the final hide.
        if (cart.bookingAttributes() != null && bookingData != null) {
            if (cart.bookingAttributes().enabledPayment() == BookingAttributes.EnabledPayment.ALL) {
                paymentGroup.setVisibility(View.VISIBLE);
                sectionNumber++;

                // The highlighted button mirrors idPaymentMethod. Any value other than
                // PAY_AT_HOTEL highlights the online button.
                if (bookingData.idPaymentMethod == BookingData.PAY_AT_HOTEL) {
                    payAtHotelButton.setSelected(true);
                    payOnlineButton.setSelected(false);
                } else {
                    payAtHotelButton.setSelected(false);
                    payOnlineButton.setSelected(true);
                }
            } else {
                paymentGroup.setVisibility(View.GONE);
            }
            // The card section is shown, and the card checked, only when paying at the hotel and the
            // cart needs a card. Every other path falls through and hides it.
            bookingData.creditCardNeeded = bookingData.idPaymentMethod == BookingData.PAY_AT_HOTEL && cart.isCreditCardNeeded();
            if (bookingData.creditCardNeeded) {
                creditCardGroup.setVisibility(View.VISIBLE);
                ImageView ccCount = findViewById(R.id.creditCardSectionCount);
                // Example: with enabledPayment ALL, sectionNumber is 1 here, so the card section
                // shows badge five.
                ccCount.setImageResource(sectionNumber == 0 ? R.drawable.reservation_form_four : R.drawable.reservation_form_five);

                // With no card type chosen, the type field shows the gray select prompt and no
                // card image.
                if (bookingData.idCreditCardType != null) {
                    setCreditCardType(bookingData.idCreditCardType);
                } else {
                    ccTypeText.setText(R.string.credit_card_select);
                    ccTypeText.setTextColor(getResources().getColor(R.color.DBHGray));
                    ccTypeImage.setImageDrawable(null);
                }

                ccNumberText.setText(bookingData.creditCardNumber);
                ccHolderText.setText(bookingData.creditCardHolderName);
                // An invalid expiry clears both month and year in bookingData, so a half-filled
                // value is not kept, and the field is shown empty.
                if (bookingData.isCreditCardExpireValid()) {
                    String expiry = String.format(getResources().getString(R.string.shopping_cart_expiry_format), bookingData.creditCardExpireMonth, bookingData.creditCardExpireYear);
                    ccExpireText.setText(expiry);
                } else {
                    bookingData.creditCardExpireMonth = null;
                    bookingData.creditCardExpireYear = null;
                    ccExpireText.setText(null);
                }
                // Returning here keeps the card group visible. Every other path reaches the hide
                // at the end of the method.
                return;
            }
        } else {
            paymentGroup.setVisibility(View.GONE);
        }
        creditCardGroup.setVisibility(View.GONE);
    }

    /**
     * Passes false, so labels and the button state are updated without scrolling to the first
     * error.
     */
    final void refreshValidation() {
        showValidationErrors(false);
    }

    /**
     * Inner class that allows to sort a list of ReservationItem by macro category.
     */
    class MacroCategoryComparator implements Comparator<ReservationItem> {

        /**
         * Orders items by ascending macro category ordinal. Example: ordinals 1 and 3 give -2, so
         * the first item sorts before the second.
         */
        @Override
        public int compare(ReservationItem item, ReservationItem other) {
            int c1 = item.hotelPackage().packageAttributes().macroCategory().macroCategoryOrdinal();
            int c2 = other.hotelPackage().packageAttributes().macroCategory().macroCategoryOrdinal();
            return c1 - c2;
        }
    }

    /**
     * Rebuilds the visible item list from the cart. Arrays.sort on objects is stable, so items in
     * the same macro category keep their cart order.
     */
    private void refreshItemsList() {
        ReservationItem[] sortedItems = cart.items().toArray(new ReservationItem[cart.items().size()]);
        Arrays.sort(sortedItems, new MacroCategoryComparator());
        List<ReservationItem> items = new ArrayList<>(sortedItems.length);
        for (ReservationItem item : sortedItems) {
            // Only items with a positive quantity are listed. Zero-quantity items stay in the cart
            // but are not shown.
            if (item.quantity() > 0) {
                items.add(item);
            }
        }
        // The adapter is created once with the item listener. Later refreshes only hand it the new
        // list.
        RecyclerView.Adapter adapter = itemsRecycler.getAdapter();
        if (adapter == null) {
            adapter = new ShoppingCartItemAdapter(items, new CartItemListener(this), this);
            itemsRecycler.setAdapter(adapter);
        } else {
            ShoppingCartItemAdapter itemsAdapter = (ShoppingCartItemAdapter) adapter;
            itemsAdapter.setItems(items);
        }
    }

    /**
     * Sends the quantities of the whole current cart to the server. CartQuantitiesCallback handles
     * the response.
     */
    final void updateCartQuantities() {
        showProgress();
        ShoppingCartPackagesQuantity body = new ShoppingCartPackagesQuantity(cart);
        ApiService service = ApiClient.createService(ApiService.class);
        service.updateShoppingCartQuantities(body).enqueue(new CartQuantitiesCallback(this));
    }

    /**
     * Updates the contents of the price labels in the header and in the footer.
     */
    private void updatePriceLabels() {
        // On-request carts label the phone as needed, while bookable carts only recommend it.
        TextView phoneNeededLabel = findViewById(R.id.phoneNeededLabel);
        phoneNeededLabel.setText(!cart.isOnRequest() ? R.string.shopping_cart_phone_recommended : R.string.shopping_cart_phone_needed);
        Context context = DBHApplication.getAppContext();
        String priceFormat = context.getString(R.string.package_price);
        String currency = AppSettings.getCurrencySymbol();
        // Both price labels use the same format with the cart's best price. A null currency symbol
        // is replaced by an empty string so the format never prints "null".
        totalPriceLabel.setText(String.format(priceFormat, cart.bestPrice(), currency == null ? "" : currency));
        bottomTotalPriceLabel.setText(String.format(priceFormat, cart.bestPrice(), currency == null ? "" : currency));
        // On-request carts show a request label on the button instead of book now.
        reservationButton.setText(cart.isOnRequest() ? R.string.package_request : R.string.package_booknow);
    }

    /**
     * Opens the screen that allows the user to add new packages, so he can continue his booking
     * from the same hotel.
     */
    final void onAddPackageClick() {
        // Click entry point. It only delegates to openAddPackage.
        openAddPackage();
    }

    /**
     * Opens the screen that allows the user to add new packages, so he can continue his booking
     * from the same hotel.
     */
    final void openAddPackage() {
        Intent intent = new Intent(this, ActivityAddPackage.class);
        // The cart goes out under the "ShoppingCart" key. onActivityResult reads the updated cart
        // back under the same key.
        intent.putExtra("ShoppingCart", cart);
        startActivityForResult(intent, REQ_ADDPACKAGE);
    }

    /**
     * Opens the arrival time date picker.
     */
    final void showArrivalTimePicker() {
        // The picker starts at the arrival hour and minute held in bookingData, in 24-hour mode.
        // The listener and cancel handler receive this activity.
        TimePickerDialog timePicker = new TimePickerDialog(this, new CartTimePickerListener(this),
                bookingData.getArrivalTimeHour(), bookingData.getArrivalTimeMinute(), true);
        timePicker.setOnCancelListener(new CartCancelListener(this));
        timePicker.show();
    }

    /**
     * Opens the payment screen.
     */
    final void onPayClicked() {
        // Valid form: save the profile, prepare bookingData, then pay. Invalid form: flag the
        // submission and show the errors with a scroll.
        if (isFormValid()) {

            hideKeyboard();
            saveCustomerDetails();

            // copy email to confirmEmail
            bookingData.confirmEmail = bookingData.email;

            // When no card is needed, every card field is cleared so that earlier card input is
            // not sent with the booking.
            if (!bookingData.creditCardNeeded) {
                bookingData.idCreditCardType = null;
                bookingData.creditCardNumber = null;
                bookingData.creditCardHolderName = null;
                bookingData.creditCardExpireMonth = null;
                bookingData.creditCardExpireYear = null;
            }

            // Prepaid bookings go through the drop-in screen first. submitBooking then runs from
            // onActivityResult once a nonce is available.
            if (bookingData.idPaymentMethod == BookingData.PAY_PREPAY) {
                try {
                    // Creating the fragment with the tokenization key can throw
                    // InvalidArgumentException. The catch shows a payment error with no detail
                    // text.
                    com.braintreepayments.api.BraintreeFragment.newInstance(this, getResources().getString(R.string.braintree_sandbox_tokenizationkey));
                    com.braintreepayments.api.dropin.DropInRequest dropInRequest = new com.braintreepayments.api.dropin.DropInRequest();
                    dropInRequest.tokenizationKey(getResources().getString(R.string.braintree_sandbox_tokenizationkey));
                    // The drop-in result returns with REQ_BRAINTREE_CHECKOUT.
                    startActivityForResult(dropInRequest.getIntent(this), REQ_BRAINTREE_CHECKOUT);
                } catch(com.braintreepayments.api.exceptions.InvalidArgumentException exception) {
                    showPaymentError(null);
                }
            } else {
                submitBooking();
            }
        } else {
            // Setting the flag before showing the errors makes showValidationErrors take its
            // labelled branch. true asks it to scroll to the first error.
            formSubmitted = true;
            showValidationErrors(true);
        }
    }

    /**
     * Shows the payment cancelled alert.
     */
    private void showPaymentCancelled() {
        // The dialog is shown only while the activity is not paused, so no fragment dialog is
        // committed while the activity is in the background.
        if (!isPaused()) {
            SimpleMessageDialog dialog = new SimpleMessageDialog();
            Bundle bundle = new Bundle();
            bundle.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.dialog_attention_title));
            bundle.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.payment_cancelled));
            bundle.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.proceed));
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "ActivityShoppingCart");
        }
    }

    /**
     * Shows a payment error alert.
     * @param message The error detail appended to the alert text, may be null.
     */
    private void showPaymentError(String message) {
        if (!isPaused()) {
            SimpleMessageDialog dialog = new SimpleMessageDialog();
            String errorText = getResources().getString(R.string.payment_error);
            // The detail is appended on a new line only when non-empty. Example: "Declined" yields
            // the base text, a newline, then "Declined".
            if (message != null && !message.isEmpty()) {
                errorText += "\n" + message;
            }
            Bundle bundle = new Bundle();
            bundle.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.dialog_attention_title));
            bundle.putString("SIMPLE_MESSAGE_MESSAGE", errorText);
            bundle.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.proceed));
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "ActivityShoppingCart");
        }
    }

    /**
     * Shows a search error alert.
     * @param message The alert text.
     */
    final void showBookingError(String message) {
        // Uses the search error title and an OK button. The message is shown exactly as passed.
        if (!isPaused()) {
            SimpleMessageDialog dialog = new SimpleMessageDialog();
            Bundle bundle = new Bundle();
            bundle.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.search_error_title));
            bundle.putString("SIMPLE_MESSAGE_MESSAGE", message);
            bundle.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "ActivityShoppingCart");
        }
    }

    /**
     * Shows or hides each error label. When isSubmit is true, it also records in topError the
     * scroll position of the first failing field, in top-to-bottom order. An empty cart sets 0 so
     * the view scrolls to the very top. Each field error uses its label's top minus 4 pixels.
     * Example: with a valid name and surname and an invalid email, topError becomes the email
     * label's top minus 4.
     */
    private void showValidationErrors(boolean isSubmit) {
        if (formSubmitted) {
            Integer topError = null;
            if (isCartEmpty()) {
                emptyCartLabel.setVisibility(View.VISIBLE);
                if (isSubmit) {
                    topError = 0;
                }
            } else {
                emptyCartLabel.setVisibility(View.GONE);
            }
            if (!bookingData.isFirstNameValid()) {
                nameErrorLabel.setVisibility(View.VISIBLE);
                // The topError == null check keeps the first, highest error as the scroll target.
                if (isSubmit && topError == null) {
                    topError = findViewById(R.id.nameLabel).getTop() - 4;
                }
            } else {
                nameErrorLabel.setVisibility(View.GONE);
            }
            if (!bookingData.isLastNameValid()) {
                surnameErrorLabel.setVisibility(View.VISIBLE);
                if (isSubmit && topError == null) {
                    topError = findViewById(R.id.surnameLabel).getTop() - 4;
                }
            } else {
                surnameErrorLabel.setVisibility(View.GONE);
            }
            if (!bookingData.isEmailValid()) {
                emailErrorLabel.setVisibility(View.VISIBLE);
                if (isSubmit && topError == null) {
                    topError = findViewById(R.id.emailLabel).getTop() - 4;
                }
            } else {
                emailErrorLabel.setVisibility(View.GONE);
            }
            if (!bookingData.isPhoneNumberValid()) {
                phoneErrorLabel.setVisibility(View.VISIBLE);
                if (isSubmit && topError == null) {
                    topError = findViewById(R.id.phoneLabel).getTop() - 4;
                }
            } else {
                phoneErrorLabel.setVisibility(View.GONE);
            }
            if (!bookingData.isPartnerCodeValid()) {
                partnerErrorLabel.setVisibility(View.VISIBLE);
                if (isSubmit && topError == null) {
                    topError = findViewById(R.id.alitaliaLabel).getTop() - 4;
                }
            } else {
                partnerErrorLabel.setVisibility(View.GONE);
            }
            // Card labels are updated only when a card is needed. Otherwise they keep whatever
            // visibility they had.
            if (bookingData.creditCardNeeded) {
                if (!bookingData.isCreditCardTypeValid()) {
                    ccTypeErrorLabel.setVisibility(View.VISIBLE);
                    if (isSubmit && topError == null) {
                        topError = findViewById(R.id.ccTypeLabel).getTop() - 4;
                    }
                } else {
                    ccTypeErrorLabel.setVisibility(View.GONE);
                }

                // The number error also shows when the card type is invalid, so a number without a
                // chosen type is flagged too.
                if (!bookingData.isCreditCardTypeValid() || !bookingData.isCreditCardNumberValid()) {
                    ccNumberErrorLabel.setVisibility(View.VISIBLE);
                    if (isSubmit && topError == null) {
                        topError = findViewById(R.id.ccNumberLabel).getTop() - 4;
                    }
                } else {
                    ccNumberErrorLabel.setVisibility(View.GONE);
                }
                if (!bookingData.isCreditCardHolderValid()) {
                    ccHolderErrorLabel.setVisibility(View.VISIBLE);
                    if (isSubmit && topError == null) {
                        topError = findViewById(R.id.ccHolderLabel).getTop() - 4;
                    }
                } else {
                    ccHolderErrorLabel.setVisibility(View.GONE);
                }
                if (!bookingData.isCreditCardExpireValid()) {
                    ccExpireErrorLabel.setVisibility(View.VISIBLE);
                    if (isSubmit && topError == null) {
                        topError = findViewById(R.id.ccExpireLabel).getTop() - 4;
                    }
                } else {
                    ccExpireErrorLabel.setVisibility(View.GONE);
                }
            }
            // Terms are flagged by turning the label red rather than by a separate error label.
            if (!termsCheckBox.isChecked()) {
                termsLabel.setTextColor(getResources().getColor(R.color.DBHRed));
                if (isSubmit && topError == null) {
                    topError = termsLabel.getTop() - 4;
                }
            } else {
                termsLabel.setTextColor(Color.BLACK);
            }
            // The scroll is posted so it runs after the current layout pass, when the label
            // positions are final.
            if (isSubmit && topError != null) {
                contentScrollView.post(new CartScrollRunnable(this, topError.intValue()));
            }
        } else {
            // Before the first submission, every error indicator is cleared regardless of field
            // state.
            emptyCartLabel.setVisibility(View.GONE);
            nameErrorLabel.setVisibility(View.GONE);
            surnameErrorLabel.setVisibility(View.GONE);
            emailErrorLabel.setVisibility(View.GONE);
            phoneErrorLabel.setVisibility(View.GONE);
            partnerErrorLabel.setVisibility(View.GONE);
            ccTypeErrorLabel.setVisibility(View.GONE);
            ccNumberErrorLabel.setVisibility(View.GONE);
            ccHolderErrorLabel.setVisibility(View.GONE);
            ccExpireErrorLabel.setVisibility(View.GONE);
            termsLabel.setTextColor(Color.BLACK);
        }
        // The reservation button's activated state follows form validity on every call, whether or
        // not the form has been submitted.
        if (isFormValid()) {
            reservationButton.setActivated(true);
        } else {
            reservationButton.setActivated(false);
        }
    }

    /**
     * Records the purchase for analytics, then opens the reservation screen, marked as a new
     * reservation with cancellation disallowed.
     */
    final void showBookingSuccessAndResult(Booking booking) {

        // send purchase
        AnalyticsHelper.trackPurchase(booking);

        // open reservation
        Intent intent = new Intent(this, ActivityReservation.class);
        intent.putExtra("ExtraBookingData", booking);
        intent.putExtra("ExtraAllowCancellation", false);
        intent.putExtra("ExtraNewReservation", true);
        startActivity(intent);
    }

    /**
     * Refreshes the screen from the cart contents.
     */
    final void refreshScreen() {
        // update payment info; creditCardNeeded follows the payment method in updatePaymentSection
        bookingData.onRequest = cart.isOnRequest();

        // ALL keeps the method the user chose. HOTEL or PREPAY forces the only allowed method
        // before the payment section is drawn.
        switch (cart.enabledPayment()) {
            case ALL:
                break;
            case HOTEL:
                bookingData.idPaymentMethod = BookingData.PAY_AT_HOTEL;
                break;
            case PREPAY:
                bookingData.idPaymentMethod = BookingData.PAY_PREPAY;
                break;

        }
        // Order matters: updatePaymentSection sets creditCardNeeded from the payment method set
        // above, and refreshValidation runs last because it reads that flag.
        refreshItemsList();
        updatePaymentSection();
        updatePriceLabels();
        refreshValidation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Each branch handles one request code. super is called for every code at the end.
        if (requestCode == REQ_ADDPACKAGE) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                // The cart returned by the add-package screen replaces the current one, and the
                // new quantities are then sent to the server.
                cart = (ShoppingCart) data.getExtras().getSerializable("ShoppingCart");
                // now force shopping cart update
                updateCartQuantities();
            }
        } else if (requestCode == 2) {
            // Accepting the terms screen ticks the checkbox and records acceptance. Any other
            // result leaves both unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // terms and conditions accepted, check checkbox and update validation
                termsCheckBox.setChecked(true);
                bookingData.termsAndConditionsAccepted = true;
                refreshValidation();
            }
        } else if (requestCode == REQ_BRAINTREE_CHECKOUT) {

            // On success the nonce from the drop-in result is stored on bookingData before
            // submitBooking sends it.
            if (resultCode == Activity.RESULT_OK) {
                com.braintreepayments.api.dropin.DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                // send the payment method nonce along with the booking
                String nonce = result.getPaymentMethodNonce().getNonce();
                bookingData.braintreePaymentMethodNonce = nonce;
                submitBooking();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled drop-in shows only the cancellation alert and submits nothing.
                showPaymentCancelled();
            } else {
                // the error is delivered as an exception in the result
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                // Any other result code shows the localized message of the exception stored under
                // the drop-in error extra.
                showPaymentError(error.getLocalizedMessage());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cart must be read from the intent before BookingData is built, because BookingData
        // needs the cart id and most views are filled from the cart.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shopping_cart);
        setupToolbar();

        Intent i = getIntent();
        if (i != null) {
            cart = (ShoppingCart) i.getSerializableExtra("ShoppingCart");
            reservationDate = (Date) i.getSerializableExtra("ReservationDate");
        }
        bookingData = new BookingData(cart.idShoppingCart());
        // force promo code coming from the app instance
        if (AppSettings.getPromoApplied()) {
            String promoCode = AppSettings.getPromoText();
            if (promoCode != null && !promoCode.isEmpty()) {
                bookingData.discountCode = promoCode;
            }
        }
        contentScrollView = findViewById(R.id.contentScrollView);

        TextView starsLabel = findViewById(R.id.starsLabel);
        starsLabel.setText(cart.starsString());

        favoriteButton = findViewById(R.id.favoriteButton);
        favoriteButton.setOnClickListener(new CartFavoriteClickListener(this));
        // The favorite button is drawn once here. The listener registered next keeps it in step
        // with later changes until onDestroy removes it.
        updateFavoriteButton();

        FavoritesManager.getInstance().addListener(this);

        TextView nameLabel = findViewById(R.id.hotelName);
        nameLabel.setText(cart.hotelName());

        TextView addressLabel = findViewById(R.id.hotelAddress);
        addressLabel.setText(cart.getFullAddress());

        TextView distanceLabel = findViewById(R.id.hotelDistance);
        // The distance label is always hidden on this screen.
        distanceLabel.setVisibility(View.GONE);

        TextView dateLabel = findViewById(R.id.dateLabel);
        // Formats the date as full weekday name, day, full month name and four-digit year in the
        // default locale.
        dateLabel.setText(new SimpleDateFormat("EEEE, d MMMM yyyy").format(reservationDate));

        itemsRecycler = findViewById(R.id.itemsContainer);
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this));

        totalPriceLabel = findViewById(R.id.totalPriceValueLabel);
        bottomTotalPriceLabel = findViewById(R.id.bottomTotalPriceValueLabel);

        Button cartButton = findViewById(R.id.cartButton);
        cartButton.setOnClickListener(new CartAddPackageClickListener(this));

        // Each field is pre-filled before its watcher is attached, so the pre-fill does not
        // trigger the watcher.
        EditText nameText = findViewById(R.id.nameText);
        nameText.setText(bookingData.firstName);
        nameText.addTextChangedListener(new FormFieldWatcher(R.id.nameText));
        EditText surnameText = findViewById(R.id.surnameText);
        surnameText.setText(bookingData.lastName);
        surnameText.addTextChangedListener(new FormFieldWatcher(R.id.surnameText));
        EditText emailText = findViewById(R.id.emailText);
        emailText.setText(bookingData.email);
        emailText.addTextChangedListener(new FormFieldWatcher(R.id.emailText));
        EditText phoneText = findViewById(R.id.phoneText);
        phoneText.setText(bookingData.phoneNumber);
        phoneText.addTextChangedListener(new FormFieldWatcher(R.id.phoneText));

        emptyCartLabel = findViewById(R.id.shoppingCartEmptyLabel);
        nameErrorLabel = findViewById(R.id.nameErrorLabel);
        surnameErrorLabel = findViewById(R.id.surnameErrorLabel);
        emailErrorLabel = findViewById(R.id.emailErrorLabel);
        phoneErrorLabel = findViewById(R.id.phoneErrorLabel);
        partnerErrorLabel = findViewById(R.id.partnerErrorLabel);
        ccTypeErrorLabel = findViewById(R.id.ccTypeErrorLabel);
        ccNumberErrorLabel = findViewById(R.id.ccNumberErrorLabel);
        // The card number error starts hidden explicitly. The other labels rely on refreshScreen's
        // validation pass.
        ccNumberErrorLabel.setVisibility(View.GONE);
        ccHolderErrorLabel = findViewById(R.id.ccHolderErrorLabel);
        ccExpireErrorLabel = findViewById(R.id.ccExpireErrorLabel);

        arrivalTimeText = findViewById(R.id.arrivalTimeText);
        arrivalTimeText.setOnClickListener(new CartArrivalTimeClickListener(this));

        EditText messageText = findViewById(R.id.messageText);
        messageText.addTextChangedListener(new FormFieldWatcher(R.id.messageText));
        EditText couponText = findViewById(R.id.couponText);
        couponText.setText(bookingData.discountCode);
        couponText.addTextChangedListener(new FormFieldWatcher(R.id.couponText));
        EditText alitaliaText = findViewById(R.id.alitaliaText);
        alitaliaText.addTextChangedListener(new FormFieldWatcher(R.id.alitaliaText));

        payAtHotelButton = findViewById(R.id.payAtHotelButton);
        payOnlineButton = findViewById(R.id.payOnlineButton);
        // One listener instance serves both payment buttons.
        PaymentOptionClickListener listener= new PaymentOptionClickListener(this);
        payAtHotelButton.setOnClickListener(listener);
        payOnlineButton.setOnClickListener(listener);

        ccTypeText = findViewById(R.id.ccTypeText);
        ccTypeText.setOnClickListener(new CreditCardTypeClickListener(this));
        ccTypeImage = findViewById(R.id.ccTypeImage);
        ccNumberText = findViewById(R.id.ccNumberText);
        ccNumberText.addTextChangedListener(new FormFieldWatcher(R.id.ccNumberText));
        ccHolderText = findViewById(R.id.ccHolderText);
        ccHolderText.addTextChangedListener(new FormFieldWatcher(R.id.ccHolderText));

        ccExpireText = findViewById(R.id.ccExpireText);
        ccExpireText.setOnClickListener(new CardExpiryClickListener(this));

        termsCheckBox = findViewById(R.id.termsAndConditionsCheckBox);
        termsCheckBox.setOnClickListener(new TermsCheckListener(this));
        termsLabel = findViewById(R.id.tcLabel);
        termsLabel.setOnClickListener(new CartTermsClickListener(this));

        CheckBox evaluateCheckBox = findViewById(R.id.evaluateCheckBox);
        // The evaluate checkbox gets its font from resources at runtime.
        Typeface type = android.support.v4.content.res.ResourcesCompat.getFont(this, R.font.ubuntu_r);
        evaluateCheckBox.setTypeface(type);
        evaluateCheckBox.setOnClickListener(new CartRatingListener(this));

        CheckBox newsletterCheckBox = findViewById(R.id.newsletterCheckBox);
        newsletterCheckBox.setOnClickListener(new NewsletterCheckListener(this));

        reservationButton = findViewById(R.id.reservationButton);
        reservationButton.setOnClickListener(new CartPayClickListener(this));

        // Runs last because it uses every view bound above.
        refreshScreen();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener here matches the addListener call in onCreate, so the manager
        // stops notifying a destroyed activity.
        super.onDestroy();

        // unregister from favorites notifications
        FavoritesManager.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        // The page view is tracked on every resume, not only on the first creation.
        super.onResume();
        // track screen view
        AnalyticsHelper.trackPageView("BookingForm");
    }

    /**
     * Shows the credit card dialog.
     */
    final void showCreditCardDialog() {
        // The dialog is cancelable and is added with a null fragment tag.
        DialogFragment creditCardDialog = CreditCardDialog.newInstance();
        creditCardDialog.setCancelable(true);
        creditCardDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Shows the expiry dialog.
     */
    final void showExpiryDialog() {
        DialogFragment expiryDialog = ExpiryDialog.newInstance();
        expiryDialog.setCancelable(true);
        expiryDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Updates the card expiry date.
     * @param month The expiry month.
     * @param year The expiry year.
     */
    public void setCardExpiry(int month, int year) {
        // Stores the chosen month and year, shows them with the expiry format, then re-checks the
        // form.
        bookingData.creditCardExpireMonth = month;
        bookingData.creditCardExpireYear = year;
        String expiry = String.format(getResources().getString(R.string.shopping_cart_expiry_format), month, year);
        ccExpireText.setText(expiry);
        refreshValidation();
    }

    /**
     * Returns true if the activity is valid, i.e. all the user data fields are properly filled.
     */
    public boolean isFormValid() {
        // The form is valid only when the cart has at least one item with non-zero quantity,
        // bookingData passes its own checks, and the terms box is ticked.
        return !isCartEmpty() && bookingData.isValid() && termsCheckBox.isChecked();
    }

    public boolean isCartEmpty() {
        // Any item with a non-zero quantity makes the cart non-empty. A cart with no items counts
        // as empty.
        for (ReservationItem item : cart.items()) {
            if (item.quantity() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the package cancellation policy.
     *
     * @param item The {@link ReservationItem} to show the policy for.
     * @param v    The view that the user clicked on.
     */
    public void showCancellationPolicy(ReservationItem item, View v) {
        // Shows the item's cancellation policy in a popup anchored to the clicked view, offset 16
        // pixels left and 16 down.
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.popup_info, null);

        TextView text = popupView.findViewById(R.id.infoTextView);
        text.setText(item.hotelPackage().cancellationPolicy());

        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable together with outside-touchable lets a tap outside close the
        // popup. A tap on the content closes it through the dismiss listener.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setOutsideTouchable(true);
        popupWindow.getContentView().setOnClickListener(new PopupDismissClickListener(this, popupWindow));
        popupWindow.showAsDropDown(v, -16, 16);
    }

    public void updateFavoriteButton() {
        // The button background follows the favorite state of this cart's hotel in the manager.
        if (FavoritesManager.getInstance().isFavorite(cart.idHotel())) {
            favoriteButton.setBackgroundResource(R.drawable.favorite_button_on);
        } else {
            favoriteButton.setBackgroundResource(R.drawable.favorite_button_off);
        }
    }

    @Override
    public void onFavoritesChanged(List<Hotel> hotels) {
        // The changed hotel list is ignored. The button re-queries the manager for this hotel.
        updateFavoriteButton();
    }

    /**
     * Updates the credit card type field.
     * @param type The credit card type.
     */
    public void setCreditCardType(int type) {
        // Only the four known types update the text, image and stored type. An unknown value
        // leaves all three unchanged but still sets the text black and re-validates.
        if (type == BookingData.CREDIT_CARD_VISA) {
            ccTypeText.setText(R.string.credit_card_visa);
            ccTypeImage.setImageResource(R.drawable.creditcard_visa);
            bookingData.idCreditCardType = type;
        } else if (type == BookingData.CREDIT_CARD_MASTERCARD) {
            ccTypeText.setText(R.string.credit_card_mastercard);
            ccTypeImage.setImageResource(R.drawable.creditcard_mastercard);
            bookingData.idCreditCardType = type;
        } else if (type == BookingData.CREDIT_CARD_DINERS) {
            ccTypeText.setText(R.string.credit_card_diners);
            ccTypeImage.setImageResource(R.drawable.creditcard_diners);
            bookingData.idCreditCardType = type;
        } else if (type == BookingData.CREDIT_CARD_AMEX) {
            ccTypeText.setText(R.string.credit_card_amex);
            ccTypeImage.setImageResource(R.drawable.creditcard_amex);
            bookingData.idCreditCardType = type;
        }
        ccTypeText.setTextColor(Color.BLACK);
        refreshValidation();
    }

    private class FormFieldWatcher implements TextWatcher {

        /**
         * Layout id of the field this watcher writes into bookingData.
         */
        private int watchedViewId = -1;

        public FormFieldWatcher(int watchedViewId) {
            this.watchedViewId = watchedViewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Input is trimmed and blank input becomes null, so validators see null for an empty
            // field. Example: "  Anna " is stored as "Anna", and "   " is stored as null.
            String text = s.toString().trim();
            if (text.isEmpty()) {
                text = null;
            }
            // The field id picks the bookingData member to write. An id not listed writes nothing
            // but still re-validates.
            switch (watchedViewId) {
                case R.id.nameText:
                    bookingData.firstName = text;
                    break;
                case R.id.surnameText:
                    bookingData.lastName = text;
                    break;
                case R.id.emailText:
                    bookingData.email = text;
                    break;
                case R.id.phoneText:
                    bookingData.phoneNumber = text;
                    break;
                case R.id.messageText:
                    bookingData.message = text;
                    break;
                case R.id.couponText:
                    bookingData.discountCode = text;
                    break;
                case R.id.alitaliaText:
                    bookingData.alitaliaCode = text;
                    break;
                case R.id.ccNumberText:
                    bookingData.creditCardNumber = text;
                    break;
                case R.id.ccHolderText:
                    bookingData.creditCardHolderName = text;
                    break;
            }
            // Every edit re-validates, which updates the error labels once the form has been
            // submitted and always updates the reservation button state.
            refreshValidation();
        }
    }
}
