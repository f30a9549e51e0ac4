// Stands in for Firebase Authentication (not served): the outcome of a sign-in.
package com.google.firebase.auth;

/**
 * A class here; Firebase's AuthResult is an interface.
 */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
