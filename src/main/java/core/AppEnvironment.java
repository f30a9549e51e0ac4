/*
 * The constructor reads the stored install id from the preferences, or on first run makes a random
 * one and stores it. It then publishes the id in the static installId.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import util.ViewFinder;

/**
 * Facts about this install, read once at startup: the install id is made on first launch and
 * kept in the preferences.
 */
public final class AppEnvironment {
    public static UUID installId;

    public AppEnvironment(Context context) {
        SharedPreferences prefs = ViewFinder.getPreferences(context);
        String stored = prefs.getString("installId", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString("installId", stored).apply();
        }
        // fromString throws if the stored text is not a UUID.
        installId = UUID.fromString(stored);
    }
}
