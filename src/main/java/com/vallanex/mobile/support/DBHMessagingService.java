package com.vallanex.mobile.support;

import android.os.Build;
import android.util.Log;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.model.ApplicationInstanceData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push tokens and push messages; a new token triggers a fresh registration of this
 * install with the backend.
 */
public class DBHMessagingService extends FirebaseMessagingService {
    public DBHMessagingService() {
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("DBHMessagingService", "Refreshed token");
        // The token is stored first, under the same setting the startup reads, because
        // registerInstance reads it back from there.
        AppSettings.setFirebaseDeviceToken(token);
        registerInstance();
    }

    private void registerInstance() {
        ApiClient.createService(ApiService.class).registerApplicationInstance(
                new ApplicationInstanceData(
                        AppSettings.getDeviceId(),
                        Build.MANUFACTURER + " " + Build.MODEL,
                        Build.VERSION.RELEASE,
                        Integer.toString(121),
                        AppSettings.getFirebaseDeviceToken(),
                        AppSettings.getSystemLanguage(),
                        AppSettings.getAppLanguage()
                )
        ).enqueue(new InstanceRegistrationCallback(this));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The payload is ignored; any push only makes the cache fetch messages again.
        MessageCache.getInstance().fetchMessages();
    }

}
