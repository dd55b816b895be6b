/*
 * Handles the web page lookup started by the search result activity: the progress indicator is
 * always hidden first, then only a first item with status code 200 is passed to setSearchItem, and
 * every other outcome, including a failed call, ends in showInvalidUri.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.HydraCollection;
import com.vallanex.mobile.model.WebPagesItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * A helper implementation of the Web Pages search result callback interface.
 */
class SearchWebPagesCallback implements Callback<HydraCollection<WebPagesItem>> {
    /**
     * Save the host activity for future callback.
     */
    SearchWebPagesCallback(ActivitySearchResult activity) {
        owner = activity;
    }

    @Override
    public void onResponse(Call<HydraCollection<WebPagesItem>> call,
            Response<HydraCollection<WebPagesItem>> response) {
        owner.hideProgress();
        boolean valid = false;
        // Retrofit gives a null body for an unsuccessful response, so error responses, a null
        // member list and an empty list all leave valid false. Only the first item is ever
        // checked.
        ArrayList<WebPagesItem> pageItems = response.body() != null ? response.body().member() : null;
        if (pageItems != null && pageItems.size() > 0) {
            WebPagesItem item = pageItems.get(0);
            if (item.statusCode() == 200) {
                valid = true;
                owner.setSearchItem(item);
            }
        }
        if (!valid) {
            owner.showInvalidUri();
        }
    }

    @Override
    public void onFailure(Call<HydraCollection<WebPagesItem>> call, Throwable t) {
        owner.hideProgress();
        owner.showInvalidUri();
    }

    /**
     * Reference to the host activity.
     */
    final ActivitySearchResult owner;
}
