/*
 * RecyclerView adapter over a list of favourite hotels that the caller replaces whole through
 * setHotels, which redraws every row. Each row holder stores the bound hotel's id, name and
 * address. A row click goes through ResultClickListener to the listener given to the adapter, and
 * the remove button goes to ItemRemoveListener, which is given the holder.
 */
package com.vallanex.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallanex.mobile.model.Hotel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourite hotels; a row click opens the hotel, its remove button drops the favourite.
 */
public class HotelFavoritesAdapter extends RecyclerView.Adapter<HotelFavoritesAdapter.FavoriteViewHolder> {

    final FavoriteViewHolder.FavoritePositionListener listener;
    /**
     * Starts empty, so getItemCount returns 0 before the first setHotels.
     */
    List<Hotel> hotels = new ArrayList<>();

    public HotelFavoritesAdapter(FavoriteViewHolder.FavoritePositionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show only
     * after another notify call.
     */
    public void setHotels(List<Hotel> hotels) {
        this.hotels = hotels;
        notifyDataSetChanged();
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorites_list_item, parent, false);
        return new FavoriteViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        Hotel hotel = hotels.get(position);
        // FavoritesManager.remove takes the hotel id.
        holder.hotelId = hotel.idHotel();
        holder.hotelName.setText(hotel.name());
        holder.hotelAddress.setText(hotel.address());
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {

        interface FavoritePositionListener {
            void onPositionClick(int position);
        }

        /**
         * Id of the hotel shown, -1 until bound.
         */
        int hotelId = -1;
        final TextView hotelName;
        final TextView hotelAddress;

        FavoriteViewHolder(View itemView, FavoritePositionListener listener) {
            super(itemView);
            hotelName = itemView.findViewById(R.id.hotelName);
            hotelAddress = itemView.findViewById(R.id.hotelAddress);
            itemView.setOnClickListener(new ResultClickListener(this, listener));
            itemView.findViewById(R.id.removeButton).setOnClickListener(new ItemRemoveListener(this));
        }
    }
}
