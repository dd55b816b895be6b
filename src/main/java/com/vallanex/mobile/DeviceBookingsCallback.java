package com.vallanex.mobile;

import com.vallanex.mobile.model.Booking;
import com.vallanex.mobile.model.HydraCollection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

// Passes the bookings of the reservations request to the My Reservations activity, or an empty list when there are
// none or the request failed.
class DeviceBookingsCallback implements Callback<HydraCollection<Booking>> {
    final ActivityMyReservations reservations;

    DeviceBookingsCallback(ActivityMyReservations activity) { reservations = activity; }

    @Override
    public void onResponse(Call<HydraCollection<Booking>> call, Response<HydraCollection<Booking>> response) {
        // A successful response with a body and a member list is passed on as is.
        if (response.isSuccessful() && response.body() != null) {
            // The member list is handed over directly, not copied.
            ArrayList<Booking> bookings = response.body().member();
            if (bookings != null) {
                reservations.setDeviceBookings(bookings);
                return;
            }
        }
        // Errors, empty bodies and missing lists all reach the activity as an empty list, so it
        // always gets a call.
        reservations.setDeviceBookings(new ArrayList<Booking>());
    }

    @Override
    public void onFailure(Call<HydraCollection<Booking>> call, Throwable t) {
        // A transport failure is reported the same way as a server error, as an empty list.
        reservations.setDeviceBookings(new ArrayList<Booking>());
    }
}
