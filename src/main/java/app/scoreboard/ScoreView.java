package app.scoreboard;

import java.util.Map;

public interface ScoreView {
    void clearScore();

    void setDetails(Map value);

    void setEnabled(boolean value);

    void setHighlight(int pos, boolean value);

    void setScore(Map value);

    void setServing(boolean value);

    void setTimeoutState(int pos, boolean active);

    /**
     * The parameter name notwithstanding, this sets the overtime state.
     */
    void setOvertime(boolean score);

    /**
     * The host changed its numbers: points added to one side, one taken from a side, the period
     * moved forward or back, or a fresh score started at points for one side.
     */
    void onScoreIncremented(int points, boolean home);

    void onScoreDecremented(boolean home);

    void onPeriodChanged(boolean forward);

    void onScoreInitialized(int points, boolean home);
}
