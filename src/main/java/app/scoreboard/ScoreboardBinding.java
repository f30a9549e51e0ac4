package app.scoreboard;

/**
 * The scoreboard a ScoreCounter belongs to and reports to; ScoreboardController is the one that
 * holds the counters.
 */
public interface ScoreboardBinding {
}
