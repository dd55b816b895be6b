/*
 * Displays one image loaded from the imageUrl argument. onCreateView starts a BitmapDownloadTask
 * only when no bitmap is held yet. onBitmapLoaded stores the result and shows it if a view exists.
 * A later onCreateView shows the stored bitmap instead of downloading again.
 */
package com.vallanex.mobile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallanex.mobile.support.BitmapDownloadTask;

/**
 * A simple {@link Fragment} subclass.
 */
public class ImageLoaderFragment extends Fragment implements BitmapDownloadTask.BitmapCallback {

    /**
     * Kept across view recreation so a new view can show the image without another download.
     */
    private Bitmap bitmap;
    private ImageView imageView;

    public ImageLoaderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onBitmapLoaded(Bitmap result, String url) {

        if (imageView != null) {
            imageView.setImageBitmap(result);
        }
        // Stored even when there is no view, so the next onCreateView can show it.
        bitmap = result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.image_loader_view, container, false);

        imageView = v.findViewById(R.id.imagesScroll);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        else {

            if (getArguments() != null) {
                String imageUrl = getArguments().getString("imageUrl");
                // With no bitmap and no imageUrl argument, the view stays empty.
                if (imageUrl != null) {
                    BitmapDownloadTask task = new BitmapDownloadTask(this);
                    task.execute(imageUrl);
                }
            }
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
