/*
 * Applies a date chosen in a dialog to the search screen: the date goes into the shared calendar,
 * then is either stored as the search date with the day buttons refreshed, or rejected with a
 * message.
 */
package com.vallanex.mobile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    final FragmentSearch owner;
    final GregorianCalendar calendar;

    DatePickerListener(FragmentSearch owner, GregorianCalendar calendar) {
        this.owner = owner;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Month arrives zero-based from the dialog, as the calendar expects; the calendar keeps
        // this date even when rejected.
        this.calendar.set(year, month, dayOfMonth);
        // searchDate and the day buttons change only when isTodayOrLater returns true.
        if (FragmentSearch.isTodayOrLater(this.calendar)) {
            this.owner.searchDate = this.calendar.getTime();
            this.owner.updateDayButtons();
        } else {
            this.owner.showInvalidDateMessage();
        }
    }
}
