// Stands in for android.support.design.widget.TabLayout (design support library): a row of equal
// tabs with a bar under the selected one. Tabs come from TabItem children in the layout or, after
// setupWithViewPager, from the pager adapter's pages (titles from getPageTitle); the pager and the
// tabs then follow each other.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends LinearLayout, whereas the library's TabLayout extends HorizontalScrollView, so tabs here
 * are weighted to equal widths and never scroll.
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final int position;
        final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }
    }

    /** Selects the tab of the page the pager moved to. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        /**
         * Empty here; the library's listener moves the indicator along while the pager is dragged.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabLayout.tabs.size() && tabLayout.tabs.get(position) != tabLayout.selectedTab) {
                tabLayout.selectTab(tabLayout.tabs.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> tabSelectedListeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private Tab selectedTab;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        indicatorPaint.setColor(a.getColor(0, Color.BLACK));
        a.recycle();
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof TabItem) {
            addTab(((TabItem) child).text);
            // As in the real widget, the first tab declared is selected.
            if (selectedTab == null) {
                selectTab(tabs.get(0));
            }
        } else {
            // Other children are added as plain views; the library's TabLayout throws
            // IllegalArgumentException for any child that is not a TabItem.
            super.addView(child, index, params);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListeners.add(listener);
    }

    /**
     * Each call here adds another tab listener and page listener and needs a non-null adapter; the
     * library removes the listeners of an earlier call and accepts a pager with no adapter.
     */
    public void setupWithViewPager(final ViewPager viewPager, boolean autoRefresh) {
        final PagerAdapter adapter = viewPager.getAdapter();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // The tabs may be rebuilt from the adapter before the pager itself has seen the
                // change of the data set; the pager is then already on that page.
                if (viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        if (autoRefresh) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPagerAdapter(viewPager, adapter);
                }
            });
        }
        populateFromPagerAdapter(viewPager, adapter);
    }

    private void populateFromPagerAdapter(ViewPager viewPager, PagerAdapter adapter) {
        tabs.clear();
        selectedTab = null;
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(adapter.getPageTitle(i));
        }
        int current = viewPager.getCurrentItem();
        if (current < tabs.size()) {
            selectTab(tabs.get(current));
        }
    }

    private void addTab(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        final Tab tab = new Tab(tabs.size(), view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        tabs.add(tab);
        addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    void selectTab(Tab tab) {
        List<OnTabSelectedListener> listeners = new ArrayList<>(tabSelectedListeners);
        if (tab == selectedTab) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab previous = selectedTab;
        selectedTab = tab;
        if (previous != null) {
            previous.view.setSelected(false);
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(previous);
            }
        }
        tab.view.setSelected(true);
        invalidate();
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTab != null) {
            View view = selectedTab.view;
            canvas.drawRect(view.getLeft(), getHeight() - indicatorHeight, view.getRight(), getHeight(), indicatorPaint);
        }
    }
}
