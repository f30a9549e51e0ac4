// Stands in for Firebase Realtime Database's token provider (not served): who tells the database of new auth tokens.
package com.google.firebase.database.core;

public interface TokenProvider {
    interface TokenChangeListener {
        void onTokenChange(String token);
    }
}
