package com.vallanex.mobile;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Stores the chosen check-out time as zero-padded "HH:mm", e.g. 9 and 5 become "09:05", and shows
 * the same text.
 */
class CheckOutTimeListener implements TimePickerDialog.OnTimeSetListener {
    final SearchFilters owner;

    CheckOutTimeListener(SearchFilters filters) {
        this.owner = filters;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {

        String actualDate = String.format("%02d:%02d", hour, minute);
        owner.search.setCheckOut(actualDate);
        owner.checkOutView.setText(actualDate);
    }

}
