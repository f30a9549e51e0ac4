/*
 * Narrows profile changes to a circle-list callback.
 */
package app.core;

import java.util.Map;

/**
 * Told when the user's circle lists ("circles", "followedCircles") change: a profile listener, as
 * the lists are fields of the user's profile data.
 */
public interface CirclesListener extends ProfileListener {
    void onCirclesUpdated(Map circles);

    @Override
    default void onProfileChanged(Map profile) {
        // The whole profile map is passed on, and implementers take the circle fields from it.
        onCirclesUpdated(profile);
    }
}
