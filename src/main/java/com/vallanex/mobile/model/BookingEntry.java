/*
 * Pairs a booking with whether it came from the device or from the user, and orders entries by the
 * booking's getDay(), so sorting a list of entries follows the natural order of the days.
 */
package com.vallanex.mobile.model;

public class BookingEntry implements Comparable<BookingEntry> {

    public enum EntryType {
        device,
        user
    }

    public final EntryType type;
    public final Booking booking;

    public BookingEntry(EntryType type, Booking booking) {
        this.type = type;
        this.booking = booking;
    }

    @Override
    public int compareTo(BookingEntry rhs) {
        return this.booking.getDay().compareTo(rhs.booking.getDay());
    }
}
