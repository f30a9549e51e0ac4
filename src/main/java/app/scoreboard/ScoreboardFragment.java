package app.scoreboard;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Base scoreboard fragment: the score change events show the host's current score, every other
 * ScoreView method is a no-op and getLabel returns an empty string, so subclasses override only
 * what they support.
 */
public class ScoreboardFragment extends Fragment implements ScoreView {
    /**
     * Set by the host; the refresh tasks check it for null before calling removeSelf().
     */
    public PlayerListener callback;

    public String getLabel() {
        return "";
    }

    @Override // app.scoreboard.ScoreView
    public void setDetails(Map details) {
    }

    @Override // app.scoreboard.ScoreView
    public void setScore(Map score) {
    }

    @Override // app.scoreboard.ScoreView
    public void clearScore() {
    }

    @Override // app.scoreboard.ScoreView
    public void setEnabled(boolean enabled) {
    }

    @Override // app.scoreboard.ScoreView
    public void setHighlight(int team, boolean on) {
    }

    @Override // app.scoreboard.ScoreView
    public void setOvertime(boolean on) {
    }

    @Override // app.scoreboard.ScoreView
    public void setServing(boolean home) {
    }

    @Override // app.scoreboard.ScoreView
    public void setTimeoutState(int team, boolean state) {
    }

    @Override // app.scoreboard.ScoreView
    public void onScoreIncremented(int points, boolean home) {
        showHostScore();
    }

    @Override // app.scoreboard.ScoreView
    public void onScoreDecremented(boolean home) {
        showHostScore();
    }

    @Override // app.scoreboard.ScoreView
    public void onPeriodChanged(boolean forward) {
        showHostScore();
    }

    @Override // app.scoreboard.ScoreView
    public void onScoreInitialized(int points, boolean home) {
        showHostScore();
    }

    /**
     * Shows the host's current numbers through setScore, in the form the score stream sends them.
     */
    public final void showHostScore() {
        if (callback != null) {
            setScore(callback.getScore());
        }
    }
}
