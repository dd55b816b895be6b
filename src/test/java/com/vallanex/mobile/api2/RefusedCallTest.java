package com.vallanex.mobile.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallanex.mobile.model.PasswordResetData;
import com.vallanex.mobile.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/**
 * A call the backend (reached through vallanex.api.host) refuses gives the server's text after
 * the caller's own.
 */
@RunWith(RobolectricTestRunner.class)
public class RefusedCallTest {
    @Test
    public void aRefusedCallGivesTheServerTextAfterTheCallersOwn() throws Exception {
        BackendServer server = BackendServer.shared();
        server.reset();
        ApiClient.buildRetrofit();
        server.failNext("requestpasswordreset", 503);
        PasswordResetData data = new PasswordResetData();
        data.email("anna@example.com");
        Response<?>[] answer = new Response<?>[1];
        ApiClient.createService(ApiService.class).requestPasswordReset(data).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
            }
        });
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(503, answer[0].code());
        assertEquals("Reset failed:\nThe service is not available at the moment",
                ApiClient.buildErrorMessage("Reset failed", answer[0].message(), answer[0].errorBody()));
        assertTrue(ApiClient.environment.startsWith("http://127.0.0.1:"));
    }
}
