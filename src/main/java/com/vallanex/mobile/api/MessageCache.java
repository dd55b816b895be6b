/*
 * Holds one process-wide list of this device's app messages and notifies registered listeners
 * whenever a fetch replaces it. fetchMessages and markAsRead send asynchronous requests keyed by
 * the device id. MessageListCallback writes the results into the package-visible fields, and
 * MarkReadCallback refetches after a successful update. Until the first successful fetch, messages
 * is null and the unread queries return null, false or 0.
 */
package com.vallanex.mobile.api;

import com.vallanex.mobile.model.AppMessage;
import com.vallanex.mobile.model.HydraCollection;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.support.AppSettings;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MessageCache {

    private static MessageCache instance;

    List<AppMessage> messages;
    final List<MessageListener> listeners;

    public static MessageCache getInstance() {
        if (instance == null)
            instance = new MessageCache();
        return instance;
    }

    private MessageCache() {
        this.listeners = new ArrayList<>();
    }

    /**
     * Returns the first unread message in list order.
     */
    public AppMessage getUnreadMessage() {
        if (this.messages != null) {
            for (AppMessage message : this.messages) {
                if (!message.isHasRead())
                    return message;
            }
        }
        return null;
    }

    public void markAsRead(final int messageId) {
        ApiService service = ApiClient.createService(ApiService.class);
        // Only the id and the read flag are sent. The local list is not touched here and changes
        // only when the refetch after a successful reply lands.
        AppMessage message = new AppMessage(messageId);
        message.setHasRead(true);
        Call<Void> call = service.updateAppMessage(AppSettings.getDeviceId(), messageId, message);
        call.enqueue(new MarkReadCallback(this));
    }

    public interface MessageListener {
        void onMessagesUpdated(final List<AppMessage> messages);
    }

    public void addListener(final MessageListener listener) {
        // A duplicate is ignored. A new listener gets the current list at once when one exists, so
        // it does not wait for the next fetch.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
            if (this.messages != null)
                listener.onMessagesUpdated(this.messages);
        }
    }

    public void removeListener(final MessageListener listener) {
        this.listeners.remove(listener);
    }

    public List<AppMessage> getMessages() {
        return messages;
    }

    public void fetchMessages() {
        ApiService service = ApiClient.createService(ApiService.class);
        Call<HydraCollection<AppMessage>> call = service.getAppMessages(AppSettings.getDeviceId());
        call.enqueue(new MessageListCallback(this));
    }

    public boolean hasUnreadMessages() {
        if (this.messages != null) {
            for (AppMessage message : this.messages) {
                if (!message.isHasRead())
                    return true;
            }
        }
        return false;
    }

    /**
     * For example, three messages with one read give 2.
     */
    public int countUnreadMessages() {
        int count = 0;
        if (this.messages != null) {
            for (AppMessage message : this.messages) {
                if (!message.isHasRead())
                    count++;
            }
        }
        return count;
    }
}
