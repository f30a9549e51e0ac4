/*
 * The callback for changes to the signed-in user's profile map, which the circle and map listeners
 * build on.
 */
package app.core;

import java.util.Map;

/**
 * Told when the signed-in user's profile data changes.
 */
public interface ProfileListener {
    void onProfileChanged(Map profile);
}
