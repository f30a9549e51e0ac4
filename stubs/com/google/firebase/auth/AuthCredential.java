// Stands in for Firebase Authentication (not served): a provider's token to sign in with.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    final String token;

    /**
     * Concrete here; Firebase's AuthCredential is abstract.
     */
    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }
}
