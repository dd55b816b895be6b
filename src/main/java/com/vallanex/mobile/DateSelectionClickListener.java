/*
 * Handles taps on the hotel details date buttons: today and tomorrow set the search date, refresh
 * the buttons and reload availability, while the another-day button opens a date picker.
 */
package com.vallanex.mobile;

import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class DateSelectionClickListener implements View.OnClickListener {

    final ActivityHotelDetails details;


    DateSelectionClickListener(ActivityHotelDetails owner) {
        details = owner;
    }


    @Override
    public void onClick(View view) {
        // Tapping an already selected today or tomorrow button does nothing; only the another-day
        // button still reacts while selected, reopening the picker.
        if (!view.isSelected()) {
            switch (view.getId()) {
                case R.id.todayButton:
                    details.searchDate = new Date();
                    details.updateDateButtons();
                    details.loadAvailability();
                    return;
                case R.id.tomorrowButton:
                    GregorianCalendar cal = new GregorianCalendar();
                    // Adds one calendar day to the current moment and keeps the time of day.
                    cal.add(Calendar.DATE, 1);

                    details.searchDate = cal.getTime();
                    details.updateDateButtons();
                    details.loadAvailability();
                    return;
                case R.id.anotherDayButton:
                    // Breaks out to the date picker call below instead of returning.
                    break;
                default:
                    return;
            }
        }
        else if (view.getId() != R.id.anotherDayButton) {
            return;
        }

        details.showDatePicker();
    }
}
