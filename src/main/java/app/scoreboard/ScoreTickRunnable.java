/*
 * Applies a score action to a PeriodFragment: mode 0 resets both sides and the period, mode 1
 * subtracts value from one side and any other mode adds it. Each branch writes through the
 * fragment's setters and then animates the affected text views. The add and subtract branches also
 * schedule a ScoreRefreshTask 300 ms later when auto-close is checked. Unlike ClockTickRunnable,
 * nothing here saves the scores.
 */
package app.scoreboard;

import android.widget.TextView;

import java.util.Timer;

import app.binding.ScoreFragmentBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ScoreTickRunnable implements Runnable {
    public final int mode;
    public final PeriodFragment owner;
    public final boolean isHome;
    public final int value;

    /**
     * The three-argument constructor always uses mode 0, the reset branch.
     */
    public ScoreTickRunnable(int value, PeriodFragment periodFragment, boolean isHome) {
        this.mode = 0;
        this.owner = periodFragment;
        this.value = value;
        this.isHome = isHome;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PeriodFragment periodFragment = this.owner;
        boolean isHome = this.isHome;
        int value = this.value;
        int mode = this.mode;
        switch (mode) {
            case 0:
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(periodFragment, "this$0");
                // Only the side chosen by isHome receives value, and only a positive value: value
                // 5 with isHome false gives home 0 and away 5, and value -3 gives 0 on both sides.
                periodFragment.setHomeScore((value > 0 && isHome) ? value : 0);
                // value is zeroed here, so the away side gets it only when it is positive and
                // isHome is false.
                if (value <= 0 || isHome) {
                    value = 0;
                }
                periodFragment.setAwayScore(value);
                // Period always restarts at 1 and all three text views are enlarged; this branch
                // never schedules auto-close.
                periodFragment.setPeriod(1);
                TextView homeTextView = periodFragment.getBinding().homeTextView;
                Intrinsics.checkNotNullExpressionValue(homeTextView, "homeTextView");
                periodFragment.enlargeText(homeTextView);
                TextView awayTextView = periodFragment.getBinding().awayTextView;
                Intrinsics.checkNotNullExpressionValue(awayTextView, "awayTextView");
                periodFragment.enlargeText(awayTextView);
                TextView periodTextView = periodFragment.getBinding().periodTextView;
                Intrinsics.checkNotNullExpressionValue(periodTextView, "periodTextView");
                periodFragment.enlargeText(periodTextView);
                return;
            case 1:
                int initialValue2 = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(periodFragment, "this$0");
                if (isHome) {
                    int homeScore = periodFragment.getHomeScore();
                    // Subtraction happens only when the current score is above zero.
                    if (homeScore > 0) {
                        periodFragment.setHomeScore(homeScore - value);
                    }
                } else {
                    int awayScore = periodFragment.getAwayScore();
                    if (awayScore > 0) {
                        periodFragment.setAwayScore(awayScore - value);
                    }
                }
                ScoreFragmentBinding binding = periodFragment.getBinding();
                TextView textView = isHome ? binding.homeTextView : binding.awayTextView;
                Intrinsics.checkNotNull(textView);
                periodFragment.shrinkText(textView);
                // Decrement schedules ScoreRefreshTask with mode 0 and increment with mode 1; both
                // modes behave the same when the task fires.
                if (periodFragment.getBinding().autoCloseToggle.isChecked()) {
                    new Timer().schedule(new ScoreRefreshTask(periodFragment, 0), 300L);
                    return;
                }
                return;
            default:
                int initialValue3 = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(periodFragment, "this$0");
                if (isHome) {
                    // No bound is checked when adding; value is added as given.
                    periodFragment.setHomeScore(periodFragment.getHomeScore() + value);
                } else {
                    periodFragment.setAwayScore(periodFragment.getAwayScore() + value);
                }
                ScoreFragmentBinding binding2 = periodFragment.getBinding();
                TextView textView2 = isHome ? binding2.homeTextView : binding2.awayTextView;
                Intrinsics.checkNotNull(textView2);
                periodFragment.enlargeText(textView2);
                if (periodFragment.getBinding().autoCloseToggle.isChecked()) {
                    new Timer().schedule(new ScoreRefreshTask(periodFragment, 1), 300L);
                    return;
                }
                return;
        }
    }

    /**
     * The four-argument constructor lets the caller choose the branch: mode 1 subtracts and any
     * mode other than 0 or 1 adds.
     */
    public ScoreTickRunnable(boolean isHome, PeriodFragment periodFragment, int value, int mode) {
        this.mode = mode;
        this.isHome = isHome;
        this.owner = periodFragment;
        this.value = value;
    }
}
