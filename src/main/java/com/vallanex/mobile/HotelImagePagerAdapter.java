/*
 * Pages through a hotel's images. loadImages requests the image list for a hotel id,
 * HotelImagesCallback hands the result to setImages, and each page that is created starts its own
 * bitmap download whose result ImageLoadCallback puts into that page's view. A new hotel id
 * cancels any earlier request still held in imageRequest, which the callback clears when the call
 * ends. Large or medium URLs are chosen once, in the constructor, from the connection type.
 */
package com.vallanex.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallanex.mobile.model.HotelImage;
import com.vallanex.mobile.model.HydraCollection;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.support.BitmapDownloadTask;

import retrofit2.Call;

import java.util.List;

public class HotelImagePagerAdapter extends android.support.v4.view.PagerAdapter {
    private final Context context;
    private List<HotelImage> images;
    /**
     * -1 means no hotel requested yet; loadImages compares against it to skip a repeat request for
     * the same hotel.
     */
    private int requestedHotelId = -1;
    Call<HydraCollection<HotelImage>> imageRequest; // cached request so that it can be cancelled
    private boolean useLargeImages;

    public HotelImagePagerAdapter(Context context) {
        this.context = context;
        // check if bandwidth is decent
        useLargeImages = isFastConnection();
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootview = LayoutInflater.from(context).inflate(R.layout.image_loader_view, container, false);
        HotelImage image = images.get(position);
        ImageView imageView = rootview.findViewById(R.id.imagesScroll);
        // The default drawable stays until the download callback replaces it.
        imageView.setImageResource(R.drawable.hotel_default);
        // select image URL based on connection quality
        String imageURL;
        if (useLargeImages)
            imageURL = images.get(position).getUrl_l();
        else
            imageURL = images.get(position).getUrl_m();

        // attempt to download individual image
        BitmapDownloadTask bitmapDownloadTask = new BitmapDownloadTask(new ImageLoadCallback(this, imageURL, imageView));
        bitmapDownloadTask.execute(imageURL);
        container.addView(rootview);
        return rootview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    public void setImages(List<HotelImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Pages are identified by the root view that instantiateItem returns.
        return view == obj;
    }

    public void loadImages(int hotelId) {
        // Asking again for the same id does nothing, even after that request failed, because
        // requestedHotelId is not reset.
        if (requestedHotelId != hotelId) {
            Call<HydraCollection<HotelImage>> request = this.imageRequest;
            if (request != null)
                request.cancel();
            requestedHotelId = hotelId;
            imageRequest = ApiClient.createService(ApiService.class).getHotelImages(hotelId);
            imageRequest.enqueue(new HotelImagesCallback(this, hotelId));
        }
    }

    public boolean isFastConnection() {
        boolean isFastConn = true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // Only an active mobile network with a subtype number below HSDPA counts as slow;
            // Wi-Fi, no active network or no ConnectivityManager count as fast.
            if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE && ni.getSubtype() < TelephonyManager.NETWORK_TYPE_HSDPA)
                isFastConn = false;
        }
        return isFastConn;
    }
}
