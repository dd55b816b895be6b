package com.vallanex.mobile.api;

import com.vallanex.mobile.model.AppMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reloads the message list after a successful mark-as-read so the unread state comes from the
 * server.
 */
class MarkReadCallback implements Callback<AppMessage> {

    final MessageCache cache;

    MarkReadCallback(final MessageCache cache) {
        this.cache = cache;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful())
            this.cache.fetchMessages();
    }

    @Override
    public void onFailure(Call call, Throwable t) {}
}
