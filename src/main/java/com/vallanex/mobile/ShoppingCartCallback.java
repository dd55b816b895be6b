/*
 * Receives the shopping cart response for the results fragment and hands a non-null cart to the
 * fragment's openShoppingCart.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.ShoppingCart;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A helper implementation of the shopping cart callback interface.
 */
class ShoppingCartCallback implements Callback<ShoppingCart> {
    ShoppingCartCallback(SearchResultsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(Call<ShoppingCart> call, Response<ShoppingCart> response) {
        // getActivity() is null once the fragment is detached, and then the response is dropped
        // without touching any view. The cast requires the host activity to be a ProgressActivity.
        ProgressActivity progress = (ProgressActivity)owner.getActivity();
        if (progress != null) {
            progress.hideProgress();

            // An unsuccessful response or a null body only hides the progress indicator; nothing
            // is shown to the user.
            if (response.isSuccessful()) {
                // Process the result and open the shopping cart.
                ShoppingCart cart = response.body();
                if (cart != null) {
                    owner.openShoppingCart(cart);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ShoppingCart> call, Throwable t) {
        ProgressActivity progress = (ProgressActivity)owner.getActivity();
        if (progress != null) {
            progress.hideProgress();
        }
    }

    /**
     * Reference to the host fragment.
     */
    final SearchResultsFragment owner;
}
