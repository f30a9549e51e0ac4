// Stands in for Firebase App Check (not served): a token with its expiry.
package com.google.firebase.appcheck;

public class AppCheckToken {
    private final String token;
    private final long expireTimeMillis;

    /**
     * Constructible here; Firebase's AppCheckToken is abstract.
     */
    public AppCheckToken(String token, long expireTimeMillis) {
        this.token = token;
        this.expireTimeMillis = expireTimeMillis;
    }

    public String getToken() {
        return token;
    }

    public long getExpireTimeMillis() {
        return expireTimeMillis;
    }
}
