package com.vallanex.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.api.StartupController;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.stub.server.BackendServer;
import com.vallanex.mobile.support.AppSettings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Common ground of the shell tests: a reseeded backend and a fresh process state (the app keeps
 * its singletons in statics, which outlive one test in the same sandbox).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
    BackendServer server;
    Application app;

    @Before
    public void resetState() throws Exception {
        server = BackendServer.shared();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4"); // 8 bytes: the JVM's PBE salt
        setStatic(StartupController.class, "instance", null);
        setStatic(MessageCache.class, "instance", null);
        setStatic(AppSettings.class, "deviceId", null);
        setStatic(AppSettings.class, "countries", null);
        AppSettings.setNetworkAvailable(false);
        DBHApplication.getSession().clear();
        ApiClient.buildRetrofit();
    }

    static void setStatic(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Idles the main looper until the condition holds (network callbacks are posted to it). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    void assertStarted(Class<? extends Activity> type, Intent intent) {
        assertNotNull(intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent() != null
                && intent.getComponent().getClassName().equals(type.getName()));
    }

    /** The AlertDialog of a DialogFragment shown under this tag, once it is showing. */
    static AlertDialog dialog(Activity activity, String tag) throws InterruptedException {
        waitFor("dialog " + tag, () -> {
            DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
