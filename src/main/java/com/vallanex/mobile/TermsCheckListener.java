/*
 * Copies the clicked checkbox's state into the cart's booking data, then has the cart refresh its
 * validation; the cast requires a CheckBox view.
 */
package com.vallanex.mobile;

import android.view.View;
import android.widget.CheckBox;

class TermsCheckListener implements View.OnClickListener {

    final ActivityShoppingCart cart;

    TermsCheckListener(ActivityShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        this.cart.bookingData.termsAndConditionsAccepted = ((CheckBox) v).isChecked();
        this.cart.refreshValidation();
    }
}
