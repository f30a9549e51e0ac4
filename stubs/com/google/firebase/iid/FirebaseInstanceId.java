// Stands in for the old Firebase Instance ID (not served): its token is the installation's stored id.
package com.google.firebase.iid;

import com.google.firebase.installations.FirebaseInstallations;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Returns the installation id at once and never null in this stub; Firebase's token is a
     * separate value and can be null before it has been fetched.
     */
    public String getToken() {
        return FirebaseInstallations.getInstance().getId().getResult();
    }
}
