/*
 * Sets the booking's payment method from the tapped view: the pay-at-hotel button gives
 * PAY_AT_HOTEL and any other view gives PAY_PREPAY. The method is only applied, and payment
 * section and validation refreshed, if the cart allows it.
 */
package com.vallanex.mobile;

import android.view.View;

import com.vallanex.mobile.model.BookingData;

class PaymentOptionClickListener implements View.OnClickListener {
    final ActivityShoppingCart activity;

    PaymentOptionClickListener(ActivityShoppingCart activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int selected = (view.getId() == R.id.payAtHotelButton) ? BookingData.PAY_AT_HOTEL : BookingData.PAY_PREPAY;
        if (selected == BookingData.PAY_AT_HOTEL && activity.cart.canPayAtHotel() || selected == BookingData.PAY_PREPAY && activity.cart.canPrepay()) {
            activity.bookingData.idPaymentMethod = selected;
            activity.updatePaymentSection();
            activity.refreshValidation();
        }
    }
}
