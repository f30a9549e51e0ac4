/*
 * Applies one step of change to a billiard fragment's score or race-to value on the side picked by
 * isHome, chosen by mode: 0 lowers the score, 1 lowers race-to, 2 raises the score and any other
 * value raises race-to. After the change it saves through saveScores and shrinks or enlarges the
 * matching text view. If the auto-close toggle is checked, it schedules a ClockRefreshTask on a
 * new Timer, which calls the listener's removeSelf 300 ms later.
 */
package app.scoreboard;

import android.widget.TextView;

import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

public final class ClockTickRunnable implements Runnable {
    public final int mode;
    public final BilliardScoreFragment owner;
    /**
     * Always 1, set in the constructor, so each run moves a value by exactly one.
     */
    public final int step;
    public final boolean isHome;

    public ClockTickRunnable(BilliardScoreFragment owner, boolean isHome, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.isHome = isHome;
        this.step = 1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BilliardScoreFragment owner = this.owner;
        boolean isHome = this.isHome;
        int step = this.step;
        int mode = this.mode;
        switch (mode) {
            case 0:
                int initialValue = BilliardScoreFragment.INITIAL_VALUE;
                // Throws if owner is null, before any state is touched.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // In the decrement modes, only the side chosen by isHome is lowered.
                if (!owner.resetIfUnset()) {
                    long homeScore = owner.homeScore;
                    if (isHome) {
                        // Lowering happens only from a positive value, so with a step of 1 the
                        // score stops at zero: 1 becomes 0, and a later run on 0 leaves it at 0.
                        if (homeScore > 0) {
                            owner.setHomeScore(homeScore - step);
                        }
                    } else {
                        long awayScore = owner.awayScore;
                        if (awayScore > 0) {
                            owner.setAwayScore(awayScore - step);
                        }
                    }
                }
                // Saving, resizing and the auto-close check run even when resetIfUnset() returned
                // true and no value changed.
                owner.saveScores();
                // The animated view matches the value just changed, here the score text view of
                // the chosen side.
                TextView textView = isHome ? owner.getBinding().homeScoreTextView : owner.getBinding().awayScoreTextView;
                Intrinsics.checkNotNull(textView);
                // Decrement branches shrink the view; increment branches call enlargeView instead.
                owner.shrinkView(textView);
                // Each qualifying tick creates its own Timer; the ClockRefreshTask mode differs
                // per branch (2, 0, 3, 1), but every mode acts the same.
                if (owner.getBinding().autoCloseToggle.isChecked()) {
                    new Timer().schedule(new ClockRefreshTask(owner, 2), 300L);
                    return;
                }
                return;
            case 1:
                int initialValue2 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (!owner.resetIfUnset()) {
                    long raceToHome = owner.raceToHome;
                    if (isHome) {
                        if (raceToHome > 0) {
                            owner.setRaceToHome(raceToHome - step);
                        }
                    } else {
                        long raceToAway = owner.raceToAway;
                        if (raceToAway > 0) {
                            owner.setRaceToAway(raceToAway - step);
                        }
                    }
                }
                owner.saveScores();
                // Race-to branches animate the race-to text views rather than the score ones.
                TextView textView2 = isHome ? owner.getBinding().homeRaceToTextView : owner.getBinding().awayRaceToTextView;
                Intrinsics.checkNotNull(textView2);
                owner.shrinkView(textView2);
                if (owner.getBinding().autoCloseToggle.isChecked()) {
                    new Timer().schedule(new ClockRefreshTask(owner, 0), 300L);
                    return;
                }
                return;
            case 2:
                int initialValue3 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (!owner.resetIfUnset()) {
                    // Increments have no upper bound check, unlike the decrements' positive-value
                    // guard.
                    if (isHome) {
                        owner.setHomeScore(owner.homeScore + step);
                    } else {
                        owner.setAwayScore(owner.awayScore + step);
                    }
                }
                owner.saveScores();
                TextView textView3 = isHome ? owner.getBinding().homeScoreTextView : owner.getBinding().awayScoreTextView;
                Intrinsics.checkNotNull(textView3);
                owner.enlargeView(textView3);
                if (owner.getBinding().autoCloseToggle.isChecked()) {
                    new Timer().schedule(new ClockRefreshTask(owner, 3), 300L);
                    return;
                }
                return;
            default:
                int initialValue4 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (!owner.resetIfUnset()) {
                    if (isHome) {
                        owner.setRaceToHome(owner.raceToHome + step);
                    } else {
                        owner.setRaceToAway(owner.raceToAway + step);
                    }
                }
                owner.saveScores();
                TextView textView4 = isHome ? owner.getBinding().homeRaceToTextView : owner.getBinding().awayRaceToTextView;
                Intrinsics.checkNotNull(textView4);
                owner.enlargeView(textView4);
                if (owner.getBinding().autoCloseToggle.isChecked()) {
                    new Timer().schedule(new ClockRefreshTask(owner, 1), 300L);
                    return;
                }
                return;
        }
    }
}
