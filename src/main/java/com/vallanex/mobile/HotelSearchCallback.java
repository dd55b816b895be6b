package com.vallanex.mobile;

import com.vallanex.mobile.model.Hotel;
import com.vallanex.mobile.model.HydraCollection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A helper implementation of the hotel search result callback interface.
 */
class HotelSearchCallback implements Callback<HydraCollection<Hotel>> {

    /**
     * Save the host activity for future callback.
     */
    HotelSearchCallback(ActivitySearchResult activity) {
        owner = activity;
    }

    @Override
    public void onResponse(Call<HydraCollection<Hotel>> call, Response<HydraCollection<Hotel>> response) {
        owner.hideProgress();
        // While paused, no error, empty result state or listener update is delivered.
        if (owner.isPaused()) {
            // Do nothing as the UI is not visible anymore and the user moved away.
        }
        else {
            // Clear any previous search result.
            owner.hotels.clear();

            // Check if the response is successful but there is no search result.
            if (!response.isSuccessful() || response.body() == null || response.body().member() == null) {
                owner.showSearchError();
            } else {
                // Replaces the list object, so references to the list just cleared no longer match
                // this field.
                owner.hotels = response.body().member();
                if (owner.hotels != null) {
                    if (owner.hotels.size() == 0) {
                        // An empty list still reaches the listeners below, after the empty result
                        // message.
                        owner.showNoResults();
                    }
                } else {
                    owner.showSearchError();
                }
            }

            // Inform all the views (fragments, ...) that listen to this API callback.
            for (ActivitySearchResult.SearchResultsListener listener : owner.resultsListeners) {
                // Listeners are called even after a search error, and get whatever list the owner
                // holds.
                listener.onResultsLoaded(owner.hotels, owner.search);
            }
        }
    }

    @Override
    public void onFailure(Call<HydraCollection<Hotel>> call, Throwable t) {
        owner.hideProgress();
        // No listener is told about a failure; only the error is shown, unless paused, as above.
        if (!owner.isPaused()) {
            owner.showSearchError();
        }
    }

    /**
     * Reference to the host activity.
     */
    final ActivitySearchResult owner;
}
