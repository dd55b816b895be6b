/*
 * Stores a time picked in a TimePickerDialog as the owner fragment's check-in filter and shows it
 * in the arrival label. The time is zero-padded under Locale.US, so 9 and 5 give 09:05.
 */
package com.vallanex.mobile;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Locale;

class CheckInTimeListener implements TimePickerDialog.OnTimeSetListener {

    final SearchFilterFragment owner;

    CheckInTimeListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);

        owner.filters.setCheckIn(time);
        owner.arrivalTimeText.setText(time);
    }
}
