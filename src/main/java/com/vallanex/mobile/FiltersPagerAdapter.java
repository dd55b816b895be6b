package com.vallanex.mobile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The two pages of the filters screen: filters at 0 and sort order at 1, both given the same
 * arguments.
 */
class FiltersPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    /**
     * Both pages are created once with the adapter and returned on every getItem call.
     */
    final SearchFilterFragment filterFragment = new SearchFilterFragment();
    final SortFilterFragment sortFragment = new SortFilterFragment();

    FiltersPagerAdapter(FragmentManager fm, Bundle arguments) {
        super(fm);
        // The same Bundle goes to both fragments.
        filterFragment.setArguments(arguments);
        sortFragment.setArguments(arguments);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns the sort page.
        return position == 0 ? filterFragment : sortFragment;
    }
}
