// Stands in for Firebase App Check (not served): a token, or the error that kept one from being had.
package com.google.firebase.appcheck;

public class AppCheckTokenResult {
    private final String token;
    private final Exception error;

    /**
     * Constructible here; Firebase's AppCheckTokenResult is abstract.
     */
    public AppCheckTokenResult(String token, Exception error) {
        this.token = token;
        this.error = error;
    }

    public String getToken() {
        return token;
    }

    public Exception getError() {
        return error;
    }
}
