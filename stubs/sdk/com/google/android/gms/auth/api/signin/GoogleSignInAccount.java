// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth): the signed-in account; its ID token is "google:<email>", the form the backend stand-in accepts.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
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
