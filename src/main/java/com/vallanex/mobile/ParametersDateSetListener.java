/*
 * Handles the day chosen in a date picker on the search parameters screen. An accepted day becomes
 * the owner's searchDate and the date buttons are refreshed. A rejected day leaves searchDate as
 * it was and shows a message dialog instead.
 */
package com.vallanex.mobile;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.vallanex.mobile.dialogs.SimpleMessageDialog;

import java.util.GregorianCalendar;

/**
 * Applies the picked date to the shared calendar and accepts it only if isTodayOrLater says so.
 */
class ParametersDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ActivitySearchParameters owner;

    final GregorianCalendar calendar;

    ParametersDateSetListener(ActivitySearchParameters owner, GregorianCalendar calendar) {
        this.owner = owner;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only year, month and day are set, so the calendar keeps its time of day, and month
        // arrives zero-based from DatePicker. The shared calendar keeps the picked day even when
        // that day is rejected.
        calendar.set(year, month, dayOfMonth);
        if (ActivitySearchParameters.isTodayOrLater(calendar)) {
            owner.searchDate = calendar.getTime();

            owner.updateDateButtons();
        } else {
            SimpleMessageDialog dialog = new SimpleMessageDialog();
            Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", owner.getResources()
                    .getString(R.string.search_noresults_title));
            args.putString("SIMPLE_MESSAGE_MESSAGE", owner.getResources()
                    .getString(R.string.search_results_invalid_date));
            args.putString("SIMPLE_MESSAGE_BUTTON", owner.getResources()
                    .getString(R.string.cancel));
            dialog.setArguments(args);
            dialog.show(owner.getSupportFragmentManager(), "SearchParameters");
        }
    }
}
