/*
 * Home and away score up and down callbacks, keyed by the pressed unit's tag.
 */
package app.scoreboard;

public interface ScoreActionListener {
    void onAwayDecrement(int key);
    void onAwayIncrement(int key);
    void onHomeDecrement(int key);
    void onHomeIncrement(int key);
}
