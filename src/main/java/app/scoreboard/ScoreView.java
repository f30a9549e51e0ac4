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
}
