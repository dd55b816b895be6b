package com.vallanex.mobile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Page adapter with two fragment pages.
 */
public class SearchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    /**
     * The default category is passed only to the first page's fragment.
     */
    public SearchPagerAdapter(FragmentManager fm, int defaultCategory) {
        super(fm);
        // Kept for the adapter's lifetime, so every search page it makes gets this category.
        this.defaultCategory = defaultCategory;
    }

    /**
     * Number of pages.
     */
    @Override
    public int getCount() {
        // Fixed at two pages; must match the positions handled in getItem().
        return 2;
    }

    /**
     * Fragment for the page at the given position.
     */
    @Override
    public Fragment getItem(int position) {
        // Position 0 is the search page, 1 the explore page; any other position yields null.
        switch (position) {
            case 0:
                // getItem runs only when the manager has no fragment for the page yet, not on
                // every swipe.
                return FragmentSearch.newInstance(defaultCategory);
            case 1:
                return ExploreFragment.newInstance();
            default:
                break;
        }
        return null;
    }

    /**
     * Defaults to 0, but the constructor always overwrites it.
     */
    private int defaultCategory = 0;
}
