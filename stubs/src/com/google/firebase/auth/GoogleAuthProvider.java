// Stand-in for Firebase Auth's GoogleAuthProvider (com.google.firebase.auth): a credential from a Google ID token.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
