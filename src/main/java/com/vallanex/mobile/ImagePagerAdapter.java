/*
 * Feeds a ViewPager one ImageLoaderFragment per image URL, passing the URL under the "imageUrl"
 * argument. The page count is zero until setImageUrls supplies a list.
 */
package com.vallanex.mobile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class ImagePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<String> imageUrls;

    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        // The pager has to be notified so it asks again for getCount and the pages.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = new ImageLoaderFragment();
        Bundle initParams = new Bundle();
        // When the position is past the list's end, the fragment still gets a Bundle, but with no
        // "imageUrl" entry.
        if (imageUrls.size() > position)
            initParams.putString("imageUrl", imageUrls.get(position));
        f.setArguments(initParams);
        return f;
    }
}
