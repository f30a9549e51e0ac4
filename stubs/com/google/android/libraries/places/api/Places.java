// Stands in for the Places SDK (its served versions need newer AndroidX and Compose than this build): keeps the API key it is given.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    /**
     * The context is ignored; only the key is kept.
     */
    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
