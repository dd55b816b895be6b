/*
 * Lists the favourite hotels and opens a hotel's details on tap. The activity is a
 * FavoritesManager listener only between onResume and onPause, and it asks the manager to load on
 * every resume. Each onFavoritesChanged call hands the whole list to the adapter.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.model.Hotel;

import java.util.List;

/**
 * The device's favourite hotels, kept up to date from FavoritesManager while the screen is shown.
 */
public class ActivityFavorites extends ProgressActivity implements FavoritesManager.FavoriteListener,
        HotelFavoritesAdapter.FavoriteViewHolder.FavoritePositionListener {

    private HotelFavoritesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        setupToolbar();
        setTitle(R.string.favorites_title);

        RecyclerView favoritesView = findViewById(R.id.favoritesView);
        favoritesView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotelFavoritesAdapter(this);
        favoritesView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added before load, so it is already in place when load reports back.
        FavoritesManager.getInstance().addListener(this);
        FavoritesManager.getInstance().load();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the add in onResume, so the manager stops calling this activity once it
        // is paused.
        FavoritesManager.getInstance().removeListener(this);
    }

    @Override
    public void onFavoritesChanged(List<Hotel> favorites) {
        adapter.setHotels(favorites);
    }

    @Override
    public void onPositionClick(int position) {
        // A row already gone from the list reports -1.
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(this, ActivityHotelDetails.class);
        // The position indexes adapter.hotels, so it has to match the list the adapter is showing.
        intent.putExtra("ExtraHotelId", adapter.hotels.get(position).idHotel());
        startActivity(intent);
    }
}
