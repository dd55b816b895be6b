// Stand-in for Google sign-in's GoogleSignInAccount: the signed-in account's e-mail and, when the
// options asked for one, its ID token.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
