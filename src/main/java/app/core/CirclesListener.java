package app.core;

import java.util.Map;

/**
 * Told when the user's circle lists ("circles", "followedCircles") change.
 */
public interface CirclesListener {
    void onCirclesUpdated(Map circles);
}
