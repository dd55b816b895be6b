/*
 * Provides the two search result pages: the results list at position 0 and the map at position 1.
 * FragmentPagerAdapter calls getItem only when a page's fragment does not exist yet; a position
 * out of range gives null.
 */
package com.vallanex.mobile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class SearchResultPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public SearchResultPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SearchResultsFragment();
            case 1:
                return new ResultsMapFragment();
        }

        return null;
    }
}
