// Stand-in for Google's account chooser screen, opened by GoogleSignInClient.getSignInIntent().
// It answers at once: RESULT_OK with the account set by GoogleSignIn.setIdentity (and a fresh ID
// token when one was asked for), or RESULT_CANCELED when no identity is set.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class GoogleSignInActivity extends Activity {
    static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.api.signin.SERVER_CLIENT_ID";
    static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";
    static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.ID_TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = GoogleSignIn.getIdentity();
        if (email == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent().putExtra(EXTRA_EMAIL, email);
            if (getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID) != null) {
                // A random UUID, not a signed JWT as Google issues.
                result.putExtra(EXTRA_ID_TOKEN, UUID.randomUUID().toString());
            }
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
