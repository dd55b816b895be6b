/*
 * Stores the picked time as the booking's estimated arrival time and shows the same text in the
 * cart's arrival-time field.
 */
package com.vallanex.mobile;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Locale;

class CartTimePickerListener implements TimePickerDialog.OnTimeSetListener {
    CartTimePickerListener(ActivityShoppingCart activityShoppingCart) {
        this.cart = activityShoppingCart;
    }

    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Locale.US keeps ASCII digits, and zero padding gives a fixed HH:mm form; for example,
        // hour 9 and minute 5 become 09:05.
        String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        this.cart.bookingData.estimatedArrivalTime = time;
        this.cart.arrivalTimeText.setText(time);
    }

    final ActivityShoppingCart cart;
}
