// Stand-in for Google sign-in's GoogleSignIn entry point. The account that signs in is the e-mail
// set with setIdentity (by a test or the start command); with none set, sign-in is cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    /** Status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static volatile String identity;

    private GoogleSignIn() {
    }

    /** Sets the e-mail of the Google account that the next sign-ins choose; null cancels them. */
    public static void setIdentity(String email) {
        identity = email;
    }

    static String getIdentity() {
        return identity;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** Reads the result of the sign-in intent; fails with SIGN_IN_CANCELLED when there is none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        String email = data != null ? data.getStringExtra(GoogleSignInActivity.EXTRA_EMAIL) : null;
        if (email != null) {
            source.setResult(new GoogleSignInAccount(email, data.getStringExtra(GoogleSignInActivity.EXTRA_ID_TOKEN)));
        } else {
            source.setException(new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        return source.getTask();
    }
}
