/*
 * Lets the circle page mark its header bar as showing stale data or not.
 */
package app.bowling.scoreboard;

/**
 * The circle page's header bar: told whether the circle it shows is stale (read too long ago or
 * never read).
 */
public interface RefreshLayout {
    void setExpired(boolean expired);
}
