package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Pages through the picture URLs passed in by the details screen, with one tab indicator per page.
 */
public class ActivityHotelPictures extends ProgressActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_pictures);
        setupToolbar();

        Intent data = getIntent();
        String name = null;
        ArrayList<String> pictureUrls = null;
        if (data != null) {
            name = data.getStringExtra("ExtraHotelName");
            pictureUrls = (ArrayList<String>) data.getSerializableExtra("ExtraHotelPictures");
        }

        TextView title = findViewById(R.id.hotelName);
        title.setText(name);

        ViewPager pager = findViewById(R.id.viewPager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The URLs are set after the adapter is attached; a missing extra passes null here.
        adapter.setImageUrls(pictureUrls);

        TabLayout indicator = findViewById(R.id.tabLayout);
        indicator.setupWithViewPager(pager, true);
    }
}
