/*
 * Puts a downloaded bitmap into one pager page's image view, but only when the reported URL equals
 * the one that page asked for; otherwise the view is cleared.
 */
package com.vallanex.mobile;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vallanex.mobile.support.BitmapDownloadTask;

class ImageLoadCallback implements BitmapDownloadTask.BitmapCallback {
    final String url;
    final ImageView imageView;
    final HotelImagePagerAdapter owner;

    ImageLoadCallback(HotelImagePagerAdapter owner, String url, ImageView view) {
        this.owner = owner;
        this.url = url;
        imageView = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap result, String url) {
        if (this.url.equals(url))
            imageView.setImageBitmap(result);
        else
            imageView.setImageDrawable(null);
    }
}
