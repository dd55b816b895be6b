/*
 * Handles the today, tomorrow and another-day buttons of ActivitySearchParameters by setting its
 * searchDate or opening its date picker.
 */
package com.vallanex.mobile;

import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class DateSelectListener implements View.OnClickListener {
    final ActivitySearchParameters activity;

    DateSelectListener(ActivitySearchParameters activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Pressing an already selected today or tomorrow button does nothing, while another-day
        // opens the picker whether it is selected or not; unknown ids are ignored.
        if (!v.isSelected()) {
            switch (v.getId()) {
                case R.id.todayButton:
                    this.activity.searchDate = new Date();
                    this.activity.updateDateButtons();
                    return;

                case R.id.tomorrowButton:
                    GregorianCalendar date = new GregorianCalendar();
                    // Adding to DAY_OF_MONTH rolls over into the next month or year when needed,
                    // and the time of day stays the current time.
                    date.add(Calendar.DAY_OF_MONTH, 1);

                    this.activity.searchDate = date.getTime();
                    this.activity.updateDateButtons();
                    return;

                case R.id.anotherDayButton:
                    break;
                default:
                    return;
            }
        } else if (v.getId() != R.id.anotherDayButton) {
            return;
        }

        this.activity.showDatePicker();
    }
}
