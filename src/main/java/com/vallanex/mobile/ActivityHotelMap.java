package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;

import com.vallanex.mobile.model.Location;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Full-screen map for one hotel; both extras may be null when the intent lacks them.
 */
public class ActivityHotelMap extends ProgressActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_map);
        setupToolbar();

        Intent data = getIntent();
        Location location = null;
        String name = null;
        if (data != null) {
            location = (Location) data.getSerializableExtra("ExtraHotelLocation");
            name = data.getStringExtra("ExtraHotelName");
        }

        SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        map.getMapAsync(new HotelMapCallback(this, location, name));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageView("HotelMap");
    }
}
