package com.vallanex.mobile.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.model.WebControl;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Headless fragment that loads the splash promotion spots from the "AppSplash" web control and
 * hands them to its listener.
 */
public class SplashFragment extends Fragment implements Callback<WebControl> {

    public interface SplashFragListener {
        void onSpotsLoaded(List<WebControl.WebControlElement> spots);
    }

    private SplashFragListener listener;

    public SplashFragment() {
    }

    /**
     * Must be set before the answer arrives; with no listener then, the spots are dropped and not
     * delivered later.
     */
    public void setListener(SplashFragListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested in onCreate, so each new instance of the fragment asks once.
        ApiClient.createService(ApiService.class).getWebControl("AppSplash").enqueue(this);
    }

    @Override
    public void onResponse(Call<WebControl> call, Response<WebControl> response) {
        // Only a successful answer with spots reaches the listener; anything else keeps the pager empty.
        if (response.isSuccessful() && response.body() != null && response.body().elements() != null && listener != null)
            listener.onSpotsLoaded(response.body().elements());
    }

    @Override
    public void onFailure(Call<WebControl> call, Throwable t) {
    }
}
