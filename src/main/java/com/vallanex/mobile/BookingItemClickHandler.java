/*
 * Opens ActivityReservation for a tapped booking row. The position is looked up in the adapter's
 * entries, and the booking is sent as an extra with cancellation allowed and the new-reservation
 * flag off.
 */
package com.vallanex.mobile;

import android.content.Intent;

import com.vallanex.mobile.model.Booking;

class BookingItemClickHandler implements BookingEntriesAdapter.BookingViewHolder.BookingClickCallback {

    final BookingEntriesAdapter adapter;

    BookingItemClickHandler(BookingEntriesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        Booking reservation = adapter.entries.get(position).booking;

        Intent bookingIntent = new Intent(adapter.context, ActivityReservation.class);
        bookingIntent.putExtra("ExtraBookingData", reservation);
        bookingIntent.putExtra("ExtraAllowCancellation", true);
        bookingIntent.putExtra("ExtraNewReservation", false);

        adapter.context.startActivity(bookingIntent);
    }}
