// Stands in for Firebase Authentication's GetTokenResult (not served): the signed-in user's token.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    /**
     * Only the token; Firebase's result also carries claims and expiry.
     */
    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
