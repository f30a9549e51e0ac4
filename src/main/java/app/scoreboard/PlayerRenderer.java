package app.scoreboard;

/**
 * The panel that hands a TeamIncrementFragment's taps on to the score host; ScoreIncrementFragment
 * is the one the tree has, and the tap handler reads its callback.
 */
public interface PlayerRenderer {
}
