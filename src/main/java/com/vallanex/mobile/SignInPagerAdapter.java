/*
 * Supplies the two pages of the sign-in pager, sign in at position 0 and sign up at 1, building a
 * new fragment through each page's factory whenever the pager asks for one.
 */
package com.vallanex.mobile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class SignInPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {


    /**
     * Ordinals 0 and 1 match the page positions used in getItem.
     */
    public enum TabType {
        TAB_SIGNIN,
        TAB_SIGNUP
    }


    public SignInPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public int getCount() {
        // Sign in and sign up
        return 2;
    }


    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SignInFragment.newInstance();
            case 1:
                return SignUpFragment.newInstance();
            // Positions other than 0 and 1 return null; getCount keeps the pager from asking for
            // them.
            default:
                return null;
        }
    }
}
