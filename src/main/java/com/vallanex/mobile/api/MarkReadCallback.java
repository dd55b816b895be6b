/*
 * Handles the reply to a mark-as-read request: a successful response makes the cache fetch the
 * whole message list again so listeners see the new read state, and failures are ignored.
 */
package com.vallanex.mobile.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MarkReadCallback implements Callback<Void> {

    final MessageCache cache;

    MarkReadCallback(final MessageCache cache) {
        this.cache = cache;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful())
            this.cache.fetchMessages();
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {}
}
