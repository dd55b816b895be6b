// Stands in for android.support.v4.app.FragmentPagerAdapter (support library v4): one fragment per
// page, added to the pager through the framework FragmentManager under the tag
// "android:switcher:<pager id>:<position>" and detached, not destroyed, when its page leaves.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tags pages by position, where the support class uses the overridable getItemId(position), and
 * leaves each new page's menu visible, which the support class hides until that page is current.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final android.app.FragmentManager manager;
    private android.app.FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = fm.manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        String name = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = manager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, name);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        transaction.detach((android.app.Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
