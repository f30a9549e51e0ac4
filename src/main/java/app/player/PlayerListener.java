/*
 * Notified with a player object and the StatefulPlayer on attach and detach.
 */
package app.player;

public interface PlayerListener {
    void onAttached(Object obj, StatefulPlayer statefulPlayer);

    void onDetached(Object obj, StatefulPlayer statefulPlayer);
}
