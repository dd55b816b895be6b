// Stand-in for Google sign-in's GoogleSignInClient: gives the intent of the sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public final class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, GoogleSignInActivity.class)
                .putExtra(GoogleSignInActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
    }
}
