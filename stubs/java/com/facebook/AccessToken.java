// Stand-in for the Facebook SDK's AccessToken: the token of a login, and the e-mail of the account
// it belongs to (which the Graph "me" stand-in answers with).
package com.facebook;

public final class AccessToken {
    private final String token;
    final String userEmail;

    /** Made by the login stand-in (LoginManager). */
    public AccessToken(String token, String userEmail) {
        this.token = token;
        this.userEmail = userEmail;
    }

    public String getToken() {
        return token;
    }
}
