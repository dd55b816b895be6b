/*
 * Delivers a hotel's image list to HotelImagePagerAdapter and clears the adapter's pending-request
 * reference on success or failure. The first image's hotel is checked against the id this callback
 * was made with, so a list for another hotel empties the pager.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.HotelImage;
import com.vallanex.mobile.model.HydraCollection;

import retrofit2.Call;

import java.util.List;

class HotelImagesCallback implements retrofit2.Callback<HydraCollection<HotelImage>> {
    final HotelImagePagerAdapter owner;
    final int hotelId;

    @Override
    public void onResponse(Call<HydraCollection<HotelImage>> call, retrofit2.Response<HydraCollection<HotelImage>> response) {
        owner.imageRequest = null;
        if (response.isSuccessful() && response.body() != null) {
            List<HotelImage> images = response.body().member();
            // images of another hotel are dropped, clearing the pager
            if (images != null && images.size() > 0 && images.get(0).getIdHotel().intValue() != hotelId)
                images = null;
            // A successful response replaces the images even when the list is empty or null; an
            // unsuccessful one leaves them as they were.
            owner.setImages(images);
        }
    }

    @Override
    public void onFailure(Call<HydraCollection<HotelImage>> call, Throwable t) {
        owner.imageRequest = null;
    }


    HotelImagesCallback(HotelImagePagerAdapter owner, int hotelId) {
        this.owner = owner;
        this.hotelId = hotelId;
    }
}
