// Stand-in for the Facebook SDK's LoginManager. A login answers at once, on the main looper, with
// the account whose e-mail was set with setIdentity (by a test or the start command) and a fresh
// access token; with no identity set, the login is cancelled.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public final class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static volatile String identity;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    /** Sets the e-mail of the Facebook account that the next logins use; null cancels them. */
    public static void setIdentity(String email) {
        identity = email;
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final String email = identity;
        // With no callback registered nothing happens, whereas the Facebook SDK still opens its
        // login screen.
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (email == null) {
                target.onCancel();
            } else {
                target.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), email)));
            }
        });
    }
}
