// Stands in for Firebase Realtime Database's component registrar (not served): builds the database component.
package com.google.firebase.database;

import com.google.firebase.components.ComponentContainer;

public class DatabaseRegistrar {
    public static FirebaseDatabase a(ComponentContainer container) {
        // Ignores the container; Firebase's factory builds a FirebaseDatabaseComponent from it.
        return FirebaseDatabase.getInstance();
    }
}
