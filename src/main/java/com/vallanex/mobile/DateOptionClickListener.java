/*
 * Handles taps on the search screen's today, tomorrow and another-day buttons. An unselected today
 * or tomorrow button sets the owner's searchDate to now or to now plus one day and refreshes the
 * buttons. The another-day button opens the date picker whether selected or not, while a selected
 * today or tomorrow button ignores the tap.
 */
package com.vallanex.mobile;

import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class DateOptionClickListener implements View.OnClickListener {
    final FragmentSearch owner;

    DateOptionClickListener(FragmentSearch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!view.isSelected()) {
            switch (view.getId()) {
                case R.id.anotherDayButton:
                    // break rather than return lets this case reach showDatePicker below.
                    break;
                case R.id.tomorrowButton:
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    owner.searchDate = cal.getTime();
                    owner.updateDayButtons();
                    return;
                case R.id.todayButton:
                    owner.searchDate = new Date();
                    owner.updateDayButtons();
                    return;
                default:
                    return;
            }
        } else if (view.getId() != R.id.anotherDayButton)
            return;

        owner.showDatePicker();
    }
}
