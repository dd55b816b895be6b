package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Filters (page 0) and sort order (page 1) of a search. Both pages read their arguments from this
 * screen's extras; the apply button returns their choices as "ExtraFilter" and "ExtraSortInfo".
 */
public class ActivityFilters extends ProgressActivity {

    private FiltersPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        setupToolbar();

        // The whole extras bundle goes to the pages, so the filter, hotel ids, services, sort info
        // and distance flag reach them unchanged.
        pagerAdapter = new FiltersPagerAdapter(getSupportFragmentManager(), getIntent().getExtras());
        ViewPager pager = findViewById(R.id.filtersPager);
        pager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.filtersTabLayout);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new FilterTabListener(this, pager));

        findViewById(R.id.filtersApplyButton).setOnClickListener(new FilterClickListener(this));
    }

    /**
     * Applies the chosen filters and sort order and closes the screen.
     */
    void applyFilters() {
        Intent result = new Intent();
        // Both page fragments are read here, whichever page is showing.
        result.putExtra("ExtraFilter", pagerAdapter.filterFragment.getFilters());
        result.putExtra("ExtraSortInfo", pagerAdapter.sortFragment.getSortInfo());
        // ActivitySearchResult searches again only on RESULT_OK with data, so a back press keeps
        // the old search.
        setResult(RESULT_OK, result);
        finish();
    }
}
