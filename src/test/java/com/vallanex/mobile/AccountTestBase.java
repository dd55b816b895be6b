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
import android.widget.EditText;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.model.Login;
import com.vallanex.mobile.managers.SessionManager;
import com.vallanex.mobile.stub.server.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Common ground of the account tests: a reseeded backend, no session, and helpers to wait for
 * network callbacks, type into focused fields and read dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {
    BackendServer server;
    Application app;

    @Before
    public void resetState() {
        server = BackendServer.shared();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // The stored password is encrypted with the device id as salt; the JVM's PBE takes 8 bytes.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d");
        ApiClient.buildRetrofit();
        DBHApplication.getSession().clear();
        ActivityUserProfile.defaultFlag = true;
        ActivitySignupDetails.enabled = true;
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Signs in through the app's session, as the access screen does. */
    static void signIn(String email, String password) throws InterruptedException {
        String[] error = new String[1];
        DBHApplication.getSession().login(new SessionManager.ApiResult() {
            public void onError(AuthError e, String message) { error[0] = "failed: " + message; }
            public void onSuccess(Login login) { }
        }, new LoginData(email, password));
        waitFor("sign in", () -> DBHApplication.getSession().isLoggedIn() || error[0] != null);
        assertEquals(null, error[0]);
    }

    /**
     * Types into a field the way a user does: focus first, since the watchers read the focus
     * (which Robolectric's activity reports only when told).
     */
    static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.requestFocus();
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    static void assertStarted(Class<? extends Activity> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** The AlertDialog of a DialogFragment shown under this tag, once it is showing. */
    static AlertDialog dialog(Activity activity, String tag) throws InterruptedException {
        waitFor("dialog " + tag, () -> {
            DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
