// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase.auth): its ID token is the one it signed in with.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String providerId;
    private final String idToken;

    FirebaseUser(String providerId, String idToken) {
        this.providerId = providerId;
        this.idToken = idToken;
    }

    public String getProviderId() {
        return providerId;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
