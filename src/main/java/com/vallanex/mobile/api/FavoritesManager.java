/*
 * Lazily created singleton that holds the device's favourite hotels as last loaded from the
 * server, plus listeners that are told after each load or local clear. Adding and removing are
 * server calls that share a reload callback, which fetches the whole list again on success. The
 * local list and isFavorite therefore change only after that second request returns. Failed calls
 * are dropped silently and leave the list as it was.
 */
package com.vallanex.mobile.api;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.model.ApplicationInstanceHotel;
import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.model.HydraCollection;
import com.vallanex.mobile.support.AppSettings;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide list of this device's favourite hotels (applicationinstance/{id}/favorites). Every
 * change is made on the server first and then the list is loaded again, so it mirrors the server.
 */
public class FavoritesManager {

    private static FavoritesManager instance;

    /**
     * Replaced as a whole rather than edited in place, so a list already handed to listeners is
     * not altered by later loads or clears.
     */
    List<Hotel> favorites = new ArrayList<>();
    final List<FavoriteListener> listeners = new ArrayList<>();

    public interface FavoriteListener {
        void onFavoritesChanged(List<Hotel> favorites);
    }

    public static FavoritesManager getInstance() {
        if (instance == null)
            instance = new FavoritesManager();
        return instance;
    }

    private FavoritesManager() {
    }

    public void load() {
        ApiClient.createService(ApiService.class).getFavorites(AppSettings.getDeviceId())
                .enqueue(new Callback<HydraCollection<Hotel>>() {
                    @Override
                    public void onResponse(Call<HydraCollection<Hotel>> call, Response<HydraCollection<Hotel>> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().member() != null) {
                            // Takes the server's list object as it is; an unsuccessful answer or
                            // one with an empty body keeps the old list and notifies no one.
                            favorites = response.body().member();
                            notifyListeners();
                        }
                    }

                    @Override
                    public void onFailure(Call<HydraCollection<Hotel>> call, Throwable t) {}
                });
    }

    /**
     * Empties the local list only; the server keeps the device's favourites.
     */
    public void clear() {
        favorites = new ArrayList<>();
        notifyListeners();
    }

    /**
     * Linear scan by idHotel; while the list is still empty before the first load, every id gives
     * false.
     */
    public boolean isFavorite(int hotelId) {
        for (Hotel hotel : favorites) {
            if (hotel.idHotel() == hotelId)
                return true;
        }
        return false;
    }

    public void toggleFavorite(int hotelId) {
        // Decides from the local list, which changes only when a reload returns.
        if (isFavorite(hotelId))
            remove(hotelId);
        else
            ApiClient.createService(ApiService.class).addFavorite(AppSettings.getDeviceId(),
                    new ApplicationInstanceHotel(AppSettings.getClientUserId(), hotelId)).enqueue(reload);
    }

    public void remove(int hotelId) {
        ApiClient.createService(ApiService.class).removeFavorite(AppSettings.getDeviceId(), hotelId).enqueue(reload);
    }

    /**
     * Shared by add and remove. Any 2xx answer triggers load, and listeners hear of the change
     * only when that load succeeds.
     */
    private final Callback<Void> reload = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful())
                load();
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {}
    };

    public void addListener(FavoriteListener listener) {
        // Duplicates are ignored, so each listener is told once per change.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Takes any object, so callers can pass one that was never added.
     */
    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        // A copy, since a listener may remove itself while being told.
        for (FavoriteListener listener : new ArrayList<>(listeners))
            listener.onFavoritesChanged(favorites);
    }
}
