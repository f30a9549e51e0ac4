/*
 * Turns profile changes into a general map result that receives the whole profile.
 */
package app.core;

import java.util.Map;

/** Receives a map of values once it is loaded: the user's profile data, as a profile listener. */
public interface MapResultListener extends ProfileListener {
    void onResult(Map map);

    @Override
    default void onProfileChanged(Map profile) {
        onResult(profile);
    }
}
