/*
 * Downloads one image off the main thread: doInBackground opens the URL passed as the first
 * execute argument and decodes the stream into a Bitmap, and onPostExecute then hands the result
 * together with that URL to the optional callback.
 */
package com.vallanex.mobile.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {
    private final BitmapCallback callback;
    private String imageUrl;

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap, String imageUrl);
    }

    public BitmapDownloadTask(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        Bitmap bitmap = null;
        imageUrl = strings[0];
        // Any exception, or a body BitmapFactory cannot decode, leaves the result null, and that
        // null still reaches the callback.
        try (InputStream in = new URL(imageUrl).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (callback != null) {
            callback.onBitmapLoaded(result, imageUrl);
        }
    }
}
