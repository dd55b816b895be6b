/*
 * Handles a date picked for ActivityHotelDetails. The shared calendar is set to the picked day. A
 * date accepted by isTodayOrLater replaces the search date, refreshes the date buttons and reloads
 * the hotel, but only if it differs from the current search day. A rejected date shows an error
 * dialog and leaves the search unchanged.
 */
package com.vallanex.mobile;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.vallanex.mobile.dialogs.SimpleMessageDialog;

import java.util.GregorianCalendar;

class HotelDetailsDateSetListener implements DatePickerDialog.OnDateSetListener {
    HotelDetailsDateSetListener(ActivityHotelDetails activityHotelDetails, GregorianCalendar gregorianCalendar) {
        this.details = activityHotelDetails;
        this.calendar = gregorianCalendar;
    }

    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // This changes the calendar passed in at construction, so the caller's instance also holds
        // the picked date; the time-of-day fields keep their earlier values.
        calendar.set(year, month, dayOfMonth);
        // Only dates passing isTodayOrLater are accepted; any other date shows the error dialog.
        if (ActivityHotelDetails.isTodayOrLater(calendar)) {
            GregorianCalendar oldCalendar = new GregorianCalendar();
            // The current search date is wrapped in its own calendar so that isSameDay can compare
            // the two by day.
            oldCalendar.setTime(details.searchDate);

            // Picking the same day again skips both the button refresh and the reload, so no new
            // request is made.
            if (!ActivityHotelDetails.isSameDay(calendar, oldCalendar)) {
                details.searchDate = calendar.getTime();
                details.updateDateButtons();
                details.loadHotel();
            }

            return;
        }

        SimpleMessageDialog dialog = new SimpleMessageDialog();

        Bundle bundle = new Bundle();
        // The title, message and button text reach the dialog as fragment arguments under these
        // keys.
        bundle.putString("SIMPLE_MESSAGE_TITLE", details.getResources().getString(R.string.search_noresults_title));
        bundle.putString("SIMPLE_MESSAGE_MESSAGE", details.getResources().getString(R.string.search_results_invalid_date));
        bundle.putString("SIMPLE_MESSAGE_BUTTON", details.getResources().getString(R.string.cancel));
        dialog.setArguments(bundle);

        dialog.show(details.getSupportFragmentManager(), "ActivityHotelDetails");
    }

    final ActivityHotelDetails details;
    final GregorianCalendar calendar;
}
