// Stands in for Firebase Cloud Messaging (not served): the push token is the installation's stored id; no message ever arrives.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        // Returns the installation id in this stub; a real FCM token is a different and longer
        // value.
        return FirebaseInstallations.getInstance().getId();
    }
}
