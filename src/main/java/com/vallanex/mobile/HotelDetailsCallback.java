package com.vallanex.mobile;

import com.vallanex.mobile.model.Hotel;

import f.b_2;

/**
 * Loads hotel details; on success the info, favorite button, thumbnails and availability are
 * refreshed in that order.
 */
class HotelDetailsCallback implements f.d_2<Hotel> {
    final ActivityHotelDetails activity;

    @Override
    public void a(b_2<Hotel> call, f.E<Hotel> response) {
        if (response.d()) {
            this.activity.hotel = response.a();
            if (this.activity.hotel != null) {
                this.activity.updateHotelInfo();
                this.activity.updateFavoriteButton();
                this.activity.loadThumbnails();
                this.activity.loadAvailability();
                return;
            }
        }
        // Reached on an unsuccessful response or a null body alike.
        this.activity.showErrorDialog();
    }

    @Override
    public void a(b_2<Hotel> call, Throwable t) {
    }

    HotelDetailsCallback(ActivityHotelDetails activity) {
        this.activity = activity;
    }
}
