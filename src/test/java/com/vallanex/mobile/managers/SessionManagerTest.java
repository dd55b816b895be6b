package com.vallanex.mobile.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.vallanex.mobile.DBHApplication;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.model.Login;
import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.stub.server.BackendServer;
import com.vallanex.mobile.support.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    final SessionManager session = DBHApplication.getSession();
    Login loggedIn;
    String error;
    boolean done;

    final SessionManager.ApiResult result = new SessionManager.ApiResult() {
        @Override
        public void onError(AuthError authError, String message) {
            error = message;
            done = true;
        }

        @Override
        public void onSuccess(Login login) {
            loggedIn = login;
            done = true;
        }
    };

    @Before
    public void setUp() {
        BackendServer.shared().reset();
        // The password is encrypted with ANDROID_ID as salt; the JVM's PBEWithMD5AndDES takes 8 bytes.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ApiClient.buildRetrofit();
        session.clear();
    }

    void login(String email, String password) throws InterruptedException {
        session.login(result, new LoginData(email, password));
        for (int i = 0; i < 250 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", done);
    }

    @Test
    public void loginStoresTheSessionAndTheCredentials() throws Exception {
        login("anna@example.com", "password1");

        assertTrue(session.isLoggedIn());
        assertEquals("Anna", session.getAccountInfo().user().firstName());
        assertEquals(loggedIn.accessTokenValue(), DBHApplication.getAccessToken());
        assertEquals("anna@example.com", AppSettings.getUsername());
        assertEquals("password1", AppSettings.getUserPassword());
        assertEquals(Login.PROVIDER_VALLANEX, AppSettings.getLastProvider());
    }

    @Test
    public void wrongPasswordReportsTheServerText() throws Exception {
        login("anna@example.com", "password2");

        assertEquals("Wrong e-mail address or password", error);
        assertFalse(session.isLoggedIn());
        assertNull(AppSettings.getUsername());
    }

    @Test
    public void clearingTheSessionNotifiesItsListeners() throws Exception {
        login("ben@example.com", "secret123");
        List<Boolean> told = new ArrayList<>();
        session.addListener(told::add);

        session.clear();

        assertEquals(List.of(false), told);
        assertFalse(session.isLoggedIn());
        assertNull(DBHApplication.getAccessToken());
    }
}
