// Stands in for the video-analytics SDK's basic player binding (renamed): remembers which player is bound to which collector.
package common;

import app.player.PlayerListener;
import app.player.StatefulPlayer;

/**
 * Holds one binding at a time: attaching replaces the previous player and collector without any
 * check.
 */
public final class BasicPlayerListener implements PlayerListener {
    public Object boundPlayer;
    public StatefulPlayer collector;

    @Override
    public void onAttached(Object player, StatefulPlayer statefulPlayer) {
        boundPlayer = player;
        collector = statefulPlayer;
    }

    @Override
    public void onDetached(Object player, StatefulPlayer statefulPlayer) {
        // Compares by identity, so detaching a player other than the bound one leaves the current
        // binding in place.
        if (boundPlayer == player) {
            boundPlayer = null;
            collector = null;
        }
    }
}
