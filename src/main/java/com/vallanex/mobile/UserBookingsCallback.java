package com.vallanex.mobile;

import com.vallanex.mobile.model.Booking;
import com.vallanex.mobile.model.HydraCollection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

// Passes the signed-in user's bookings to the My Reservations activity, or an empty list when there are none or the
// request failed, so the activity always gets its second list.
class UserBookingsCallback implements Callback<HydraCollection<Booking>> {
    final ActivityMyReservations reservations;

    UserBookingsCallback(ActivityMyReservations activity) { reservations = activity; }

    @Override
    public void onResponse(Call<HydraCollection<Booking>> call, Response<HydraCollection<Booking>> response) {
        // A non-success status, a missing body or a missing member list all fall through to the
        // empty list below.
        if (response.isSuccessful() && response.body() != null && response.body().member() != null) {
            reservations.setUserBookings(response.body().member());
            return;
        }
        reservations.setUserBookings(new ArrayList<Booking>());
    }

    @Override
    public void onFailure(Call<HydraCollection<Booking>> call, Throwable t) {
        // A network failure also gives an empty list, so the activity is called in every outcome.
        reservations.setUserBookings(new ArrayList<Booking>());
    }
}
