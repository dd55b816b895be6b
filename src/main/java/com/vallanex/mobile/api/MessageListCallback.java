/*
 * Stores a successful message-list response in the cache and pushes it to every cache listener.
 * Failed calls, and responses whose member list is null, leave the previous list and the listeners
 * untouched.
 */
package com.vallanex.mobile.api;

import com.vallanex.mobile.model.AppMessage;
import com.vallanex.mobile.model.HydraCollection;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MessageListCallback implements Callback<HydraCollection<AppMessage>> {

    final MessageCache cache;

    MessageListCallback(final MessageCache cache) {
        this.cache = cache;
    }

    @Override
    public void onResponse(Call<HydraCollection<AppMessage>> call, Response<HydraCollection<AppMessage>> response) {
        if (response.isSuccessful()) {
            ArrayList<AppMessage> messages = response.body().member();
            if (messages != null) {
                // Listeners receive the same list instance the cache now holds, not a copy.
                this.cache.messages = messages;
                for (MessageCache.MessageListener listener : this.cache.listeners)
                    listener.onMessagesUpdated(this.cache.messages);
            }
        }
    }

    @Override
    public void onFailure(Call<HydraCollection<AppMessage>> call, Throwable t) {}
}
