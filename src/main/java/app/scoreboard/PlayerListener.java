/*
 * The contract between score panels and their host. Setters push a JSON value, each team's score
 * and the period. saveScore, removeSelf and the toggle signal actions, and getScore reads the
 * current numbers back.
 */
package app.scoreboard;

import java.util.Map;

import org.json.JSONObject;

/**
 * The score host (ScoreFragment) as its panels reach it through their callback.
 */
public interface PlayerListener {
    void setScoreValue(JSONObject value);

    void setHomeScore(int score);

    void setAwayScore(int score);

    void setPeriod(int period);

    void saveScore();

    void removeSelf();

    /**
     * The panel's "hide after saving" switch was flipped.
     */
    void onBroadcastScoreToggle();

    /**
     * The current numbers as the score stream sends them: "left" (home), "right" (away) and
     * "period", as Long.
     */
    Map getScore();
}
