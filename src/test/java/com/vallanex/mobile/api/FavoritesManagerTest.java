package com.vallanex.mobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.stub.server.BackendServer;
import com.vallanex.mobile.support.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesManagerTest {
    BackendServer server;
    final FavoritesManager favorites = FavoritesManager.getInstance();
    final List<List<Hotel>> told = new ArrayList<>();
    final FavoritesManager.FavoriteListener listener = told::add;

    @Before
    public void setUp() {
        server = BackendServer.shared();
        server.reset();
        ApiClient.buildRetrofit();
        favorites.clear();
        favorites.addListener(listener);
        told.clear();
    }

    void waitForNews() throws InterruptedException {
        for (int i = 0; i < 250 && told.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("listeners not told", told.isEmpty());
    }

    JsonArray stored() {
        return server.instance(AppSettings.getDeviceId()).getAsJsonArray("favorites");
    }

    @Test
    public void aToggledFavouriteIsStoredOnTheBackendAndReported() throws Exception {
        favorites.toggleFavorite(101);
        waitForNews();

        assertEquals(1, stored().size());
        assertEquals(101, stored().get(0).getAsInt());
        assertEquals(101, told.get(0).get(0).idHotel());
        assertTrue(favorites.isFavorite(101));

        told.clear();
        favorites.toggleFavorite(101);
        waitForNews();

        assertEquals(0, stored().size());
        assertTrue(told.get(0).isEmpty());
        assertFalse(favorites.isFavorite(101));
        favorites.removeListener((Object) listener);
    }
}
