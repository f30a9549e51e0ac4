/*
 * Renders one bowling frame box: a large left cell for the first ball, small cells for the second
 * and third balls, and a bottom cell for the running total. The constructor inflates the same
 * binding for both roles and hides cells by role. A header box uses only the left cell and gets
 * its frame number from set(int). A player box is filled from a frame map by set(Map), which
 * clears the box first and stops at the first missing piece of data.
 */
package app.bowling.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.BowlingScoreBoxBinding;

import java.util.Map;

import u8.l_2;

public final class BowlingFrameView extends LinearLayoutCompat {
    public BowlingScoreBoxBinding binding;

    /**
     * isLastFrame only matters for player boxes, where it decides whether the third-ball cell is
     * shown; header boxes hide the second-ball and total cells instead.
     */
    public BowlingFrameView(Context context, boolean isPlayer, boolean isLastFrame) {
        super(context);
        if (isPlayer) {
            setBinding(BowlingScoreBoxBinding.inflate(LayoutInflater.from(getContext()), this));
            getBinding().smallLastText.setVisibility(isLastFrame ? View.VISIBLE : View.GONE);
        } else {
            setBinding(BowlingScoreBoxBinding.inflate(LayoutInflater.from(getContext()), this));
            getBinding().smallText.setVisibility(View.GONE);
            getBinding().bottomText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the binding set by the constructor; if none was set, the method ends in a throw
     * rather than returning null.
     */
    public final BowlingScoreBoxBinding getBinding() {
        BowlingScoreBoxBinding bowlingScoreBoxBinding = this.binding;
        if (bowlingScoreBoxBinding != null) {
            return bowlingScoreBoxBinding;
        }
        l_2.V0("binding");
        throw null;
    }

    public final void setBinding(BowlingScoreBoxBinding bowlingScoreBoxBinding) {
        l_2.y(bowlingScoreBoxBinding, "<set-?>");
        this.binding = bowlingScoreBoxBinding;
    }

    /**
     * Blanks every text cell, including ones hidden for this role, so that set(Map) never leaves
     * stale marks behind when a frame has less data than before.
     */
    public final void clearScores() {
        getBinding().smallText.setText("");
        getBinding().smallLastText.setText("");
        getBinding().leftText.setText("");
        getBinding().bottomText.setText("");
    }

    public final void set(int number) {
        getBinding().leftText.setText(String.valueOf(number));
    }

    /**
     * Reads ProgressiveTotal, Bowl1, Bowl2 and Bowl3 in that order and returns at the first one
     * that is missing or of the wrong type, leaving later cells blank. Numbers must be Long and
     * flags Boolean; a missing flag counts as false, and a missing first or second Total counts as
     * zero.
     */
    public final void set(Map<String, ? extends Object> frameData) {
        l_2.y(frameData, "frame");
        clearScores();
        Object runningValue = frameData.get("ProgressiveTotal");
        Long runningTotal = runningValue instanceof Long ? (Long) runningValue : null;
        if (runningTotal == null) {
            return;
        }
        long runningScore = runningTotal;
        getBinding().bottomText.setText(String.valueOf(runningScore));
        Object firstShotValue = frameData.get("Bowl1");
        Map firstShot = firstShotValue instanceof Map ? (Map) firstShotValue : null;
        if (firstShot == null) {
            return;
        }
        Object firstTotalValue = firstShot.get("Total");
        Long firstTotal = firstTotalValue instanceof Long ? (Long) firstTotalValue : null;
        // firstShotScore becomes the subtraction base for the second ball; a strike or a foul
        // resets it to 0.
        long firstShotScore = firstTotal != null ? firstTotal : 0L;
        Object firstStrikeValue = firstShot.get("IsStrike");
        Boolean isFirstStrike = firstStrikeValue instanceof Boolean ? (Boolean) firstStrikeValue : null;
        if (l_2.m(isFirstStrike, true)) {
            getBinding().leftText.setText("X");
            firstShotScore = 0;
        } else {
            Object firstFoulValue = firstShot.get("IsFoul");
            Boolean isFirstFoul = firstFoulValue instanceof Boolean ? (Boolean) firstFoulValue : null;
            if (!l_2.m(isFirstFoul, true)) {
                getBinding().leftText.setText(String.valueOf(firstShotScore));
            } else {
                getBinding().leftText.setText("-");
                firstShotScore = 0;
            }
        }
        Object secondShotValue = frameData.get("Bowl2");
        Map secondShot = secondShotValue instanceof Map ? (Map) secondShotValue : null;
        if (secondShot == null) {
            return;
        }
        // The second cell shows Total minus firstShotScore, so a first Total of 7 and a second
        // Total of 9 show 7 and 2. After a first-ball strike or foul the base is 0, and the second
        // Total is shown unchanged.
        Object secondTotalValue = secondShot.get("Total");
        Long secondTotal = secondTotalValue instanceof Long ? (Long) secondTotalValue : null;
        long secondShotCumulative = secondTotal != null ? secondTotal : 0;
        Object secondSpareValue = secondShot.get("IsSpare");
        Boolean isSecondSpare = secondSpareValue instanceof Boolean ? (Boolean) secondSpareValue : null;
        if (l_2.m(isSecondSpare, true)) {
            getBinding().smallText.setText("/");
            // secondShotCumulative is zeroed whenever the second cell shows a mark (spare, strike
            // or foul), so the third ball's Total is then displayed as is.
            secondShotCumulative = 0;
        } else {
            Object secondStrikeValue = secondShot.get("IsStrike");
            Boolean isSecondStrike = secondStrikeValue instanceof Boolean ? (Boolean) secondStrikeValue : null;
            if (l_2.m(isSecondStrike, true)) {
                getBinding().smallText.setText("X");
                secondShotCumulative = 0;
            } else {
                Object secondFoulValue = secondShot.get("IsFoul");
                Boolean isSecondFoul = secondFoulValue instanceof Boolean ? (Boolean) secondFoulValue : null;
                if (!l_2.m(isSecondFoul, true)) {
                    getBinding().smallText.setText(String.valueOf(secondShotCumulative - firstShotScore));
                } else {
                    getBinding().smallText.setText("-");
                    secondShotCumulative = 0;
                }
            }
        }
        Object thirdShotValue = frameData.get("Bowl3");
        Map thirdShot = thirdShotValue instanceof Map ? (Map) thirdShotValue : null;
        if (thirdShot == null) {
            return;
        }
        Object thirdSpareValue = thirdShot.get("IsSpare");
        Boolean isThirdSpare = thirdSpareValue instanceof Boolean ? (Boolean) thirdSpareValue : null;
        if (l_2.m(isThirdSpare, true)) {
            getBinding().smallLastText.setText("/");
        } else {
            Object thirdStrikeValue = thirdShot.get("IsStrike");
            Boolean isThirdStrike = thirdStrikeValue instanceof Boolean ? (Boolean) thirdStrikeValue : null;
            if (l_2.m(isThirdStrike, true)) {
                getBinding().smallLastText.setText("X");
            } else {
                Object thirdFoulValue = thirdShot.get("IsFoul");
                Boolean isThirdFoul = thirdFoulValue instanceof Boolean ? (Boolean) thirdFoulValue : null;
                if (l_2.m(isThirdFoul, true)) {
                    getBinding().smallLastText.setText("-");
                } else {
                    // Only an unmarked third ball shows a number, Total minus
                    // secondShotCumulative: a second Total of 9 and a third Total of 15 show 6.
                    // Without a Total the cell stays blank.
                    Object thirdTotalValue = thirdShot.get("Total");
                    Long thirdTotal = thirdTotalValue instanceof Long ? (Long) thirdTotalValue : null;
                    if (thirdTotal != null) {
                        long thirdShotScore = thirdTotal;
                        getBinding().smallLastText.setText(String.valueOf(thirdShotScore - secondShotCumulative));
                    }
                }
            }
        }
    }
}
