// Stands in for Firebase Cloud Messaging's component registrar (not served): builds the messaging component.
package com.google.firebase.messaging;

import com.google.firebase.components.ComponentContainer;

public class FirebaseMessagingRegistrar {
    public static FirebaseMessaging a(ComponentContainer container) {
        // The container is ignored here, and the shared instance is returned.
        return FirebaseMessaging.getInstance();
    }
}
