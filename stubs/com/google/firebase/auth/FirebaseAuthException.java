// Stands in for Firebase Authentication (not served): why a sign-in failed.
package com.google.firebase.auth;

/**
 * Extends Exception directly; Firebase's extends FirebaseException.
 */
public class FirebaseAuthException extends Exception {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
