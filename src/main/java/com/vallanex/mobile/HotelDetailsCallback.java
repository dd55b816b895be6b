/*
 * Handles the hotel details response for ActivityHotelDetails. A successful response with a body
 * is stored on the activity, which then refreshes hotel info, favorite button, thumbnails and
 * availability in that order. Any other outcome shows the error dialog.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.Hotel;

import retrofit2.Call;

class HotelDetailsCallback implements retrofit2.Callback<Hotel> {
    final ActivityHotelDetails activity;

    @Override
    public void onResponse(Call<Hotel> call, retrofit2.Response<Hotel> response) {
        if (response.isSuccessful()) {
            // Assigned even when the body is null, so an empty body also replaces any earlier
            // hotel.
            this.activity.hotel = response.body();
            if (this.activity.hotel != null) {
                this.activity.updateHotelInfo();
                this.activity.updateFavoriteButton();
                this.activity.loadThumbnails();
                this.activity.loadAvailability();
                return;
            }
        }
        // Reached on an unsuccessful response or a null body alike; a failed call shows it too.
        this.activity.showErrorDialog();
    }

    @Override
    public void onFailure(Call<Hotel> call, Throwable t) {
        this.activity.showErrorDialog();
    }

    HotelDetailsCallback(ActivityHotelDetails activity) {
        this.activity = activity;
    }
}
