/*
 * Drives the app's startup sequence as a small state machine and broadcasts its current
 * StartupState to listeners on every change. advance starts or resumes it. In CHECK_UPDATE it asks
 * the server for the version list; when the installed versionCode differs from the first entry,
 * the sequence stops at UPDATE_AVAILABLE or UPDATE_NEEDED. Otherwise it goes on to an optional
 * automatic login, then REGISTERING. There the instance is registered, a Firebase push token is
 * fetched, and the instance is sent again with that token. Each step is started from the previous
 * asynchronous callback, so the order is fixed.
 */
package com.vallanex.mobile.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vallanex.mobile.DBHApplication;
import com.vallanex.mobile.model.ApplicationInstance;
import com.vallanex.mobile.model.ApplicationInstanceData;
import com.vallanex.mobile.model.ApplicationVersion;
import com.vallanex.mobile.model.HydraCollection;
import com.vallanex.mobile.model.Login;
import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.managers.SessionManager;
import com.vallanex.mobile.support.AppSettings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartupController {

    /**
     * Created lazily by getInstance. The state and the listeners live as long as the process.
     */
    private static StartupController instance;

    /**
     * Starts at NOT_STARTED. After construction it is written only through setState, so every
     * change reaches the listeners.
     */
    private StartupState state;
    private final List<StartupListener> listeners;

    private StartupController() {
        this.state = StartupState.NOT_STARTED;
        this.listeners = new ArrayList<>();
    }

    public static StartupController getInstance() {
        if (instance == null)
            instance = new StartupController();
        return instance;
    }

    /**
     * Labels the chat visitor with the logged-in user's id, e.g. id 42 gives the name "Android
     * user [42]".
     */
    private void updateVisitorInfo(final int clientId) {
        VisitorInfo visitorInfo = new VisitorInfo.Builder()
            .name("Android user [" + clientId + "]")
            .build();
        ZopimChat.setVisitorInfo(visitorInfo);
    }

    public enum StartupState {
        NOT_STARTED,    // The application has just been launched, start of sequence
        CHECK_UPDATE,   // Checking with the server to see if an update is needed
        UPDATE_AVAILABLE,  // An update is available
        UPDATE_NEEDED,     // The update is mandatory
        REGISTERING,    // Registering the application instance
        COMPLETED,      // End of sequence
        IN_ERROR        // Something went wrong
    }

    private void setState(final StartupState state) {
        this.state = state;
        // Listeners are called in registration order with the new state.
        for (StartupListener listener : this.listeners)
            listener.onStateChanged(this.state);
    }

    /*
    * Logs in again with the stored credentials when the last login used the app's own account,
    * then registers the instance; without such a login it registers at once.
    * */
    final void tryAutoLogin() {
        // Only the "vallanex" provider triggers an automatic login; any other or null
        // provider goes on to registration at once.
        boolean doLogin = false;
        String provider = AppSettings.getLastProvider();
        if (provider != null) {
            switch (provider) {
                case Login.PROVIDER_VALLANEX:
                    doLogin = true;
                    break;
            }
        }

        if (doLogin) {
            LoginData loginData = new LoginData(AppSettings.getUsername(), AppSettings.getUserPassword());
            // Invalid stored credentials skip the network call and fall through to registration.
            if (loginData.isValid()) {
                DBHApplication.getSession().login(
                        new SessionManager.ApiResult() {
                            @Override
                            public void onSuccess(Login token) {
                                // The session has saved the token before registration so that the
                                // later instance calls can use it.
                                updateVisitorInfo(token.user().id());
                                setState(StartupState.REGISTERING);
                                registerInstance();
                            }

                            // A rejected login still goes on to registration rather than IN_ERROR,
                            // so startup never blocks on login.
                            @Override
                            public void onError(SessionManager.ApiResult.AuthError error, String message) {
                                setState(StartupState.REGISTERING);
                                registerInstance();
                            }
                        },
                        loginData
                );
                // Returns so the fallback registration below does not run before the login
                // callback.
                return;
            }
        }
        setState(StartupState.REGISTERING);
        registerInstance();
    }

    /**
     * Fetches the published versions. A non-successful reply or a network failure ends in
     * IN_ERROR, a differing version stops the sequence at an update state, and anything else
     * continues to tryAutoLogin.
     */
    private void checkForUpdate() {
        Call<HydraCollection<ApplicationVersion>> call = ApiClient.createService(ApiService.class).getApplicationVersions();
        call.enqueue(new Callback<HydraCollection<ApplicationVersion>>() {
            @Override
            public void onResponse(Call<HydraCollection<ApplicationVersion>> call, Response<HydraCollection<ApplicationVersion>> response) {
                if (!response.isSuccessful()) {
                    Log.e("UPDATER", response.message());
                    setState(StartupState.IN_ERROR);
                    return;
                }
                try {
                    // Reads the installed package's versionCode for the comparison below.
                    PackageInfo info = DBHApplication.getAppContext().getPackageManager().getPackageInfo(DBHApplication.getAppContext().getPackageName(), 0);
                    // The first listed version is the one to run; an empty list means no update.
                    ApplicationVersion version = response.body().member().isEmpty() ? null : response.body().member().get(0);
                    // Any difference counts, not only a newer server version: server code 7
                    // against installed 8 still reports an update.
                    if (version != null && version.versionCode() != info.versionCode) {
                        Log.d("UPGRADER", "Update app to version [" + version.versionName() + "]");
                        // The version is stored before the state changes, so listeners reacting to
                        // the update state can already read it.
                        AppSettings.setUpdateInfo(version);
                        setState(version.mandatoryUpgrade() ? StartupState.UPDATE_NEEDED : StartupState.UPDATE_AVAILABLE);
                        return;
                    }
                } catch (PackageManager.NameNotFoundException e) {}
                tryAutoLogin();
            }

            @Override
            public void onFailure(Call<HydraCollection<ApplicationVersion>> call, Throwable t) {
                Log.e("UPDATER", String.valueOf(t.getMessage()));
                setState(StartupState.IN_ERROR);
            }
        });
    }

    /**
     * Registers this device with the server. A successful reply saves the client id and, unless
     * splash is skipped, the banner info; it then marks the device registered and moves on to the
     * push token. An unsuccessful reply or a failure clears the session and ends at COMPLETED
     * rather than IN_ERROR.
     */
    final void registerInstance() {
        Call<ApplicationInstance> call = ApiClient.createService(ApiService.class).registerApplicationInstance(
                new ApplicationInstanceData(AppSettings.getDeviceId(), Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE,
                        Integer.toString(121), AppSettings.getFirebaseDeviceToken(), AppSettings.getSystemLanguage(), AppSettings.getAppLanguage()));
        call.enqueue(new Callback<ApplicationInstance>() {
            @Override
            public void onResponse(Call<ApplicationInstance> call, Response<ApplicationInstance> response) {
                if (response.isSuccessful()) {
                    ApplicationInstance instance = response.body();
                    // A successful reply with an empty body still marks the device registered and
                    // continues.
                    if (instance != null) {
                        // The device's client id goes with the bookings made without an account.
                        AppSettings.setClientUserId(instance.getIdClientUser());
                        if (!instance.skipSplash()) {
                            ApplicationInstance.BannerInfo bannerInfo = instance.bannerInfo();
                            if (bannerInfo != null)
                                AppSettings.setBannerInfo(bannerInfo);
                        }
                    }
                    AppSettings.setDeviceRegistered(true);
                    fetchPushToken();
                    return;
                }
                // On a failed registration the session is cleared before the sequence is marked
                // complete.
                DBHApplication.getSession().clear();
                setState(StartupState.COMPLETED);
            }

            @Override
            public void onFailure(Call<ApplicationInstance> call, Throwable t) {
                DBHApplication.getSession().clear();
                setState(StartupState.COMPLETED);
            }
        });
    }

    /**
     * Asks Firebase for the instance token. On success the token is stored and the instance is
     * registered again with it; otherwise the sequence completes without it.
     */
    final void fetchPushToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    // Get new Instance ID token
                    String deviceToken = task.getResult().getToken();
                    AppSettings.setFirebaseDeviceToken(deviceToken);
                    sendApplicationInstance();
                    return;
                }
                setState(StartupState.COMPLETED);
            }
        });
    }

    /**
     * Sends the same registration payload as registerInstance, now with the token just stored.
     * Both outcomes end at COMPLETED. An unsuccessful reply leaves the registered flag as
     * registerInstance set it.
     */
    final void sendApplicationInstance() {

        Call<ApplicationInstance> call = ApiClient.createService(ApiService.class).registerApplicationInstance(
                new ApplicationInstanceData(
                    AppSettings.getDeviceId(),
                    Build.MANUFACTURER + " " + Build.MODEL,
                    Build.VERSION.RELEASE,
                    Integer.toString(121),
                    AppSettings.getFirebaseDeviceToken(),
                    AppSettings.getSystemLanguage(),
                    AppSettings.getAppLanguage()
                )
        );

        call.enqueue(new Callback<ApplicationInstance>() {
            @Override
            public void onResponse(Call<ApplicationInstance> call, Response<ApplicationInstance> response) {
                if (response.isSuccessful()) {
                    AppSettings.setDeviceRegistered(true);
                }
                setState(StartupState.COMPLETED);
            }

            @Override
            public void onFailure(Call<ApplicationInstance> call, Throwable t) {
                setState(StartupState.COMPLETED);
            }
        });
    }

    public interface StartupListener {
        void onStateChanged(final StartupState state);
    }

    /**
     * Duplicates are ignored. Unlike MessageCache, a new listener is not told the current state;
     * getState gives it.
     */
    public void addListener(final StartupListener listener) {
        if (!this.listeners.contains(listener))
            this.listeners.add(listener);
    }

    /**
     * NOT_STARTED, IN_ERROR and UPDATE_NEEDED restart from the update check, and UPDATE_AVAILABLE
     * skips straight to login. CHECK_UPDATE and REGISTERING match no case, so calling advance
     * while a step runs does not start a second one.
     */
    public void advance(boolean force) {
        switch (this.state) {
            case COMPLETED:
                // With force false a finished sequence stays put. With force true there is no
                // break, so it falls into the restart branch below.
                if (!force)
                    return;
            case NOT_STARTED:
            case IN_ERROR:
            case UPDATE_NEEDED:
                setState(StartupState.CHECK_UPDATE);
                checkForUpdate();
                break;
            case UPDATE_AVAILABLE:
                tryAutoLogin();
                break;
        }
    }

    public StartupState getState() {
        return this.state;
    }

    public void removeListener(final StartupListener listener) {
        this.listeners.remove(listener);
    }
}
