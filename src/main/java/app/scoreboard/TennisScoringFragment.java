/*
 * Adds tennis scoring to the set board. A press from a set view (tags 0 to 4) changes that set's
 * games, and a press from the points view (tag 5) changes the current game's points; a point that
 * wins a game calls incrementGame on the last set, which clears the points and may open a new set.
 * The first press on a blank board only sets it to 0-0, every press ends by saving, and the points
 * view's tieBreak flag switches between normal and tie-break counting.
 */
package app.scoreboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvalio.event.score.SetScoreUnitView;

import java.util.ArrayList;

public final class TennisScoringFragment extends TennisScoreFragment {

    /**
     * Lowers one side's games in set gameId only when above zero; if that set is the last, the
     * tie-break flag is recomputed, so 6-6 going to 5-6 clears it.
     */
    public final void decrementGame(int gameId, boolean isHome) {
        long sub = ((Number) ((ArrayList) gameScores.get(gameId)).get((isHome ? 0 : 1))).longValue();

        if (sub > 0) {
            ArrayList games = (ArrayList) gameScores.get(gameId);
            int partId = isHome ? 0 : 1;
            long part = ((Number) games.get(partId)).longValue();

            Long sub1 = part - 1;
            games.set(partId, sub1);
            refreshUi();
            if (gameId == gameScores.size() - 1)
                getBinding().pointsView.setTieBreak(((Number) games.get(0)).longValue() == 6 && ((Number) games.get(1)).longValue() == 6);
        }
    }

    /**
     * Lowers one side's points only when above zero; games and sets stay as they are.
     */
    public final void decrementPoint(boolean isHome) {
        long sub = ((Number) pointScores.get((isHome ? 0 : 1))).longValue();

        if (sub > 0) {
            int partId = isHome ? 0 : 1;
            long part = ((Number) pointScores.get(partId)).longValue();

            Long sub2 = part - 1;
            pointScores.set(partId, sub2);
            refreshUi();
        }
    }

    public final void incrementGame(int gameId, boolean isHome) {
        ArrayList games = (ArrayList) gameScores.get(gameId);
        int partId = isHome ? 0 : 1;

        long part = ((Number) games.get(partId)).longValue();
        games.set(partId, part + 1);

        // Points are cleared only when the changed set is the current, last set.
        if (gameId == gameScores.size() - 1)
            pointScores = u8.l_2.o(new Long[]{0L, 0L});

        long home = ((Number) ((ArrayList) gameScores.get(gameScores.size() - 1)).get(0)).longValue();
        long away = ((Number) ((ArrayList) gameScores.get(gameScores.size() - 1)).get(1)).longValue();
        long gameDiff = Math.abs(home - away);

        // a set is over when won by two after five games, or after a tie-break; at most five sets
        if ((gameDiff > 1 && (home > 5 || away > 5)) || getBinding().pointsView.tieBreak) {
            // With five sets listed no set is added, so the fifth keeps counting.
            if (gameScores.size() < 5)
                gameScores.add(u8.l_2.o(new Long[]{0L, 0L}));
        }

        refreshUi();
        SetScoreUnitView gameView = getBinding().pointsView;
        long lastHome = ((Number) ((ArrayList) gameScores.get(gameScores.size() - 1)).get(0)).longValue();
        long lastAway = ((Number) ((ArrayList) gameScores.get(gameScores.size() - 1)).get(1)).longValue();
        // True only at exactly 6-6 in the last set, so a newly added 0-0 set clears it.
        boolean tieBreak = (lastHome == 6) ? (lastAway == 6) : false;
        gameView.setTieBreak(tieBreak);
    }

    public final void incrementPoint(boolean isHome) {
        if (getBinding().pointsView.tieBreak) {
            int pointId = isHome ? 0 : 1;
            long points = ((Number) pointScores.get(pointId)).longValue();
            pointScores.set(pointId, points + 1);
        } else {
            int scorerSlot = isHome ? 0 : 1;
            long scorerPoints = ((Number) pointScores.get(scorerSlot)).longValue();
            int otherSlot = isHome ? 1 : 0;
            long otherPoints = ((Number) pointScores.get(otherSlot)).longValue();

            // This fires when the other side is at 4 and the scorer at 3.
            if ((scorerPoints == 3) && (otherPoints == 4)) {
                // at 3 against 4 the side holding the advantage drops back to deuce
                int adjust = isHome ? 1 : 0;
                long points = ((Number) pointScores.get(adjust)).longValue();
                pointScores.set(adjust, points - 1);
            } else {
                int pointId = isHome ? 0 : 1;
                long points = ((Number) pointScores.get(pointId)).longValue();
                pointScores.set(pointId, points + 1);
            }
        }

        long homePoints = ((Number) pointScores.get(0)).longValue();
        long awayPoints = ((Number) pointScores.get(1)).longValue();
        long pointDiff = Math.abs(homePoints - awayPoints);

        // points to exceed: 6 in a tie-break (9 in the fifth set), 3 in a normal game
        long found = 0;
        if (getBinding().pointsView.tieBreak) {
            found = 6;
            if (gameScores.size() == 5)
                found = 9;
        } else
            found = 3;

        // A game ends on a lead of at least two past the threshold: normal 4-2 wins and 4-3 is
        // advantage; a tie-break needs 7-5, or 10-8 in the fifth set.
        boolean boolFound = (pointDiff > 1) ? (homePoints > found || awayPoints > found) : false;
        if (boolFound) {
            incrementGame(gameScores.size() - 1, isHome);
        } else {
            refreshUi();
        }
    }

    /**
     * Below zero means the board is blank, so it initializes to 0-0 and returns true, making the
     * caller skip the press itself.
     */
    public final boolean resetIfUnset() {
        long i = ((Number) ((ArrayList) gameScores.get(0)).get(0)).longValue();

        if (i < 0) {
            initScores();
            refreshUi();
            return true;
        }
        return false;
    }

    @Override
    public final void onHomeIncrement(int idTag) {
        if (!resetIfUnset()) {
            if (idTag == 5)
                incrementPoint(true);
            else
                incrementGame(idTag, true);
        }
        // Saves even on the press that only initialized the board, so the 0-0 state is sent too.
        saveScore();
    }

    @Override
    public final void onHomeDecrement(int idTag) {
        if (!resetIfUnset()) {
            if (idTag == 5)
                decrementPoint(true);
            else
                decrementGame(idTag, true);
        }
        saveScore();
    }

    @Override
    public final void onAwayIncrement(int idTag) {
        if (!resetIfUnset()) {
            if (idTag == 5)
                incrementPoint(false);
            else
                incrementGame(idTag, false);
        }
        saveScore();
    }

    @Override
    public final void onAwayDecrement(int idTag) {
        if (!resetIfUnset()) {
            if (idTag == 5)
                decrementPoint(false);
            else
                decrementGame(idTag, false);
        }
        saveScore();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        u8.l_2.y(inflater, "inflater");
        // Set before the base builds the view, so the points view is shown with tag 5 and wired to
        // these callbacks.
        this.showPointsView = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
