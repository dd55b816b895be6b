package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.api.StartupController;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.managers.SessionManager;
import com.vallanex.mobile.model.Login;
import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.stub.server.BackendServer;
import com.vallanex.mobile.support.AppSettings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Common ground of the app's screen tests: a reseeded backend and a fresh process state (the app
 * keeps its singletons in statics, which outlive one test and one test class in the same sandbox).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
    /**
     * Shared in-process backend, reseeded before every test.
     */
    BackendServer server;
    Application app;

    @Before
    public void resetState() throws Exception {
        server = BackendServer.shared();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4"); // 8 bytes: the JVM's PBE salt
        // Nulling the singletons stops a test from seeing state built against an earlier backend
        // or settings.
        setStatic(StartupController.class, "instance", null);
        setStatic(MessageCache.class, "instance", null);
        setStatic(FavoritesManager.class, "instance", null);
        // The cached device id and countries are statics too, cleared so that no earlier test's
        // values remain.
        setStatic(AppSettings.class, "deviceId", null);
        setStatic(AppSettings.class, "countries", null);
        // Every test starts offline with no user, banner or promo text; each test sets what it
        // needs.
        AppSettings.setNetworkAvailable(false);
        AppSettings.setClientUserId(-1);
        AppSettings.setBannerInfo(null);
        AppSettings.setPromoText(null);
        DBHApplication.getSession().clear();
        // Rebuilt after the settings it may read are reset.
        ApiClient.buildRetrofit();
    }

    /** The backend's countries, as the startup stores them. */
    static void loadCountries() throws Exception {
        // Synchronous call on the test thread, storing the list the way the startup does.
        AppSettings.setCountries(ApiClient.createService(ApiService.class).getCountries().execute().body().member());
    }

    /** Points the API client at a loopback port where nothing listens, as with the network down. */
    static void networkDown() throws Exception {
        // Port 0 takes a free port. Closing the socket leaves nothing listening there, so
        // connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("vallanex.api.host", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // Rebuilt so that the new host property is used.
        ApiClient.buildRetrofit();
    }

    static void setStatic(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Idles the main looper until the condition holds (network callbacks are posted to it), moving
     * its clock on 20 ms a round for the app's delayed tasks.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 400 rounds: the looper clock moves up to 8 s, and the real sleeps add at least 8 s,
        // which gives background network threads time to answer.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean())
                return;
            // Real time lets work off the main thread finish and post its callbacks.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets pending callbacks run for a while (to see that nothing more happens). */
    static void settle() throws InterruptedException {
        // About half a second of real time. The looper clock is not moved, so delayed tasks do not
        // run.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Signs in through the app's session, as the access screen does. */
    static void signIn(String email, String password) throws InterruptedException {
        // A one-slot array lets the anonymous callback record the error.
        String[] error = new String[1];
        DBHApplication.getSession().login(new SessionManager.ApiResult() {
            public void onError(AuthError e, String message) { error[0] = "failed: " + message; }
            public void onSuccess(Login login) { }
        }, new LoginData(email, password));
        // Stops on either outcome. A failed login then fails the assert, with the server's message
        // in it.
        waitFor("sign in", () -> DBHApplication.getSession().isLoggedIn() || error[0] != null);
        assertEquals(null, error[0]);
    }

    Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Started intents stay queued, so each call takes the oldest one, waiting for it if none
        // has started yet.
        waitFor("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    static void assertStarted(Class<? extends Activity> type, Intent intent) {
        assertNotNull(intent);
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** The AlertDialog of a DialogFragment shown under this tag, once it is showing. */
    static AlertDialog dialog(Activity activity, String tag) throws InterruptedException {
        // Commits and show both happen on the looper, so wait until the fragment exists and its
        // dialog is showing.
        waitFor("dialog " + tag, () -> {
            DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idles after the click so the button's handler and the dismiss run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
