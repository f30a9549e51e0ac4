/*
 * Volleyball scoring over the inherited gameScores list, where each entry is one set stored as
 * home points then away points. Increments first check for an unset score, then add a point and
 * open a new set once the last set is decided. saveScore then passes the sets and the last set's
 * points to the parent ScoreFragment, which saves them. Decrements refresh the display but do not
 * save.
 */
package app.scoreboard;

import u8.Intrinsics;
import app.ui2.BitrateTask;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VolleyballScoreModel extends TennisScoreFragment {
    /**
     * i picks the set and z true picks home, slot 0. A point is taken off only when the count is
     * above 0.
     */
    public final void decrementPoint(int i, boolean z) {
        Object obj2 = ((ArrayList) gameScores.get(i)).get(!z ? 1 : 0);
        if (((Number) obj2).longValue() > 0L) {
            ArrayList arrayList = (ArrayList) gameScores.get(i);
            int i3 = !z ? 1 : 0;
            arrayList.set(i3, ((Number) arrayList.get(i3)).longValue() + -1L);
            arrayList.get(i3);
            refreshUi();
        }
    }
    // A set ends at 25 points (15 in the fifth set) with a lead of two; at most five sets are played.
    public final void incrementPoint(int i, boolean z) {
        ArrayList arrayList = (ArrayList) gameScores.get(i);
        int i2 = !z ? 1 : 0;
        arrayList.set(i2, ((Number) arrayList.get(i2)).longValue() + 1L);
        arrayList.get(i2);
        ArrayList arrayList2 = gameScores;
        Object obj = ((ArrayList) arrayList2.get(arrayList2.size() - 1)).get(0);
        long longValue = ((Number) obj).longValue();
        ArrayList arrayList3 = gameScores;
        Object obj2 = ((ArrayList) arrayList3.get(arrayList3.size() - 1)).get(1);
        long longValue2 = ((Number) obj2).longValue();
        // Only the last set is judged, whichever set i changed. Example: 25-23 ends a set and
        // 25-24 does not; in the fifth set 15-13 ends it.
        boolean z2 = Math.abs(longValue - longValue2) > 1 && (longValue >= ((long) ((gameScores.size() == 5 ? 1 : 0) != 0 ? 15 : 25)) || longValue2 >= ((long) ((gameScores.size() == 5 ? 1 : 0) != 0 ? 15 : 25)));
        if (z2 && gameScores.size() < 5) {
            gameScores.add(Intrinsics.arrayListOf((Long[]) new Long[]{Long.valueOf(0L), Long.valueOf(0L)}));
        }
        refreshUi();
    }
    /**
     * A negative home count in the first set marks an unset score. initScores runs instead, and
     * the press adds no point.
     */
    public final boolean checkReset() {
        Object obj = ((ArrayList) gameScores.get(0)).get(0);
        if (((Number) obj).longValue() < 0L) {
            initScores();
            refreshUi();
            return true;
        }
        return false;
    }
    @Override
    public final void onHomeDecrement(int i) {
        decrementPoint(i, true);
    }
    @Override
    public final void onHomeIncrement(int i) {
        if (!checkReset()) {
            incrementPoint(i, true);
        }
        saveScore();
    }
    @Override
    public final void onAwayIncrement(int i) {
        if (!checkReset()) {
            incrementPoint(i, false);
        }
        saveScore();
    }
    @Override
    public final void onAwayDecrement(int i) {
        decrementPoint(i, false);
    }
    @Override
    public final void saveScore() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt("gameScores", new JSONArray(gameScores));
            jSONObject.putOpt("pointScore", new JSONArray(pointScores));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The last set's points become the parent's left and right, and the set count becomes its
        // period. With no sets, both sides are -1.
        int size = gameScores.size();
        Number num2 = null;
        int intValue2 = -1;
        int intValue;
        if (size > 0) {
            Object obj2 = ((ArrayList) gameScores.get(size - 1)).get(0);
            Number num = obj2 instanceof Number ? (Number) obj2 : null;
            intValue = num != null ? num.intValue() : 0;
        } else {
            intValue = -1;
        }
        if (size > 0) {
            Object obj3 = ((ArrayList) gameScores.get(size - 1)).get(1);
            if (obj3 instanceof Number) {
                num2 = (Number) obj3;
            }
            intValue2 = num2 != null ? num2.intValue() : 0;
        }
        PlayerListener playerListener = callback;
        if (playerListener != null) {
            // The callback is cast straight to ScoreFragment, so any other PlayerListener would
            // throw here.
            ScoreFragment scoreFragment = (ScoreFragment) playerListener;
            scoreFragment.scoreValue = jSONObject;
            scoreFragment.homeScore = intValue;
            scoreFragment.awayScore = intValue2;
            scoreFragment.period = size;
            scoreFragment.saveScore();
        }
        // With the switch on, a BitrateTask is scheduled once, 300 ms later, on a new Timer's
        // thread.
        if (getBinding().switchButton.isChecked()) {
            new Timer().schedule(new BitrateTask(this, 9), 300L);
        }
    }
}
