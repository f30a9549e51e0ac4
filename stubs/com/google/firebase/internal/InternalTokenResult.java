// Stands in for Firebase's internal token result (not served): an auth token as the database receives it.
package com.google.firebase.internal;

public class InternalTokenResult {
    private final String token;

    public InternalTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
