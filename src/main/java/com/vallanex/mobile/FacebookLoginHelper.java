/*
 * Runs a Facebook login for the access screen that asks only for the email permission. On success
 * it sends a Graph "me" request for the email field using the new access token, and
 * FacebookProfileCallback receives the answer together with that token. Errors go to the owner's
 * login error display, and a cancelled login does nothing.
 */
package com.vallanex.mobile;

import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook login of the access screen: the login asks for the e-mail, then the Graph "me" request
 * hands it to FacebookProfileCallback, which starts the external login.
 */
class FacebookLoginHelper implements FacebookCallback<LoginResult> {
    final ActivityAccess owner;
    /**
     * The SDK delivers the login result to this helper only when the owner forwards its
     * onActivityResult calls to this manager.
     */
    final CallbackManager callbackManager = CallbackManager.Factory.create();

    FacebookLoginHelper(ActivityAccess owner) {
        this.owner = owner;
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    void login() {
        LoginManager.getInstance().logInWithReadPermissions(owner, Arrays.asList("email"));
    }

    @Override
    public void onSuccess(LoginResult result) {
        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new FacebookProfileCallback(this, result.getAccessToken()));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        owner.showLoginError(error.getMessage());
    }
}
