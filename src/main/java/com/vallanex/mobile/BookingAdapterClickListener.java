/*
 * Forwards a click on the view it is attached to into openRetrieveBookings on the adapter it was
 * built with.
 */
package com.vallanex.mobile;

import android.view.View;

class BookingAdapterClickListener implements View.OnClickListener {
    final BookingEntriesAdapter adapter;

    BookingAdapterClickListener(BookingEntriesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openRetrieveBookings();
    }}
