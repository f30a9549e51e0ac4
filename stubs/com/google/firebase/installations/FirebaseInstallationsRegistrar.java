// Stands in for Firebase Installations' component registrar (not served): builds the installations component.
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

public class FirebaseInstallationsRegistrar {
    public static FirebaseInstallations a(ComponentContainer container) {
        // The container is ignored here, and the shared instance is returned.
        return FirebaseInstallations.getInstance();
    }
}
