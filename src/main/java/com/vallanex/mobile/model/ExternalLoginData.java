/*
 * Request body for signing in through an external provider. It carries the email and access token
 * passed in, and converts the Login.Provider value into the string form the request uses.
 */
package com.vallanex.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExternalLoginData implements Serializable {
    private static final long serialVersionUID = -3131408823927789246L;

    @SerializedName("clientId")
    private String clientId = "YOUR_CLIENT_ID";
    @SerializedName("clientSecret")
    private String clientSecret = "YOUR_CLIENT_SECRET";
    @SerializedName("email")
    private String email;
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("provider")
    private String provider;

    public ExternalLoginData(String email, String accessToken, Login.Provider provider) {
        this.email = email;
        this.accessToken = accessToken;

        String p;
        // Only FACEBOOK maps to Login.PROVIDER_FACEBOOK; every other provider value becomes
        // Login.PROVIDER_GOOGLE.
        switch (provider) {
            case FACEBOOK:
                p = Login.PROVIDER_FACEBOOK;
                break;
            default:
                p = Login.PROVIDER_GOOGLE;
                break;
        }
        this.provider = p;
    }
}
