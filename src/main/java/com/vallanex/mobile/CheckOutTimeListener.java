/*
 * Writes the time chosen in the check-out picker to both the search filters and the departure text
 * field, in the same string form.
 */
package com.vallanex.mobile;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Locale;

class CheckOutTimeListener implements TimePickerDialog.OnTimeSetListener {
    final SearchFilterFragment owner;

    CheckOutTimeListener(SearchFilterFragment filters) {
        this.owner = filters;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {

        // Zero-pads both parts, so 9 and 5 give "09:05"; Locale.US keeps the digits ASCII on every
        // device locale.
        String time = String.format(Locale.US, "%02d:%02d", hour, minute);
        owner.filters.setCheckOut(time);
        owner.departureTimeText.setText(time);
    }

}
