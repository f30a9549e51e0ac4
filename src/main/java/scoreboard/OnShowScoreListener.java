package scoreboard;

/**
 * Listener type of ScoreEnhancedView's onShowScoreListener property; the view keeps no listener, so
 * nothing is called on it.
 */
public interface OnShowScoreListener {
}
