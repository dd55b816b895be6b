/*
 * Finishes a Facebook login once the Graph profile request returns. The email from the JSON
 * result, the access token captured at construction and the FACEBOOK provider form the external
 * login credentials. These go to the session together with the owner's login callback. A JSON
 * failure is printed and reported through showLoginError with no message.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.ExternalLoginData;
import com.vallanex.mobile.model.Login;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginHelper helper;

    final AccessToken token;

    FacebookProfileCallback(FacebookLoginHelper helper, AccessToken token) {
        this.helper = helper;
        this.token = token;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
        try {
            // A response without an email throws; no login starts and the failure is shown.
            String email = jsonObject.getString("email");
            ExternalLoginData credentials = new ExternalLoginData(email, token.getToken(), Login.Provider.FACEBOOK);
            // The owner is told the login started only when loginExternal returns true.
            if (DBHApplication.getSession().loginExternal(helper.owner.loginCallback, credentials)) {
                helper.owner.onExternalLoginStarted();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            helper.owner.showLoginError(null);
        }
    }
}
