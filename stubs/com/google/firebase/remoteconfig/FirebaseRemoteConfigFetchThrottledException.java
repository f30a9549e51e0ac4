// Stands in for Firebase Remote Config (not served): a fetch refused because the last one was too recent.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends Exception {
    public FirebaseRemoteConfigFetchThrottledException(String message) {
        super(message);
    }
}
