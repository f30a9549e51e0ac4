/*
 * Runnable that writes one number into a PeriodFragment's layout: action 0 sets the home score,
 * action 1 the away score, and any other value the period. Score updates are followed by
 * updateTextSizes(), but period updates are not.
 */
package app.scoreboard;

import app.binding.ScoreFragmentBinding;

import kotlin.jvm.internal.Intrinsics;

public final class GameScoreUpdateTask implements Runnable {
    public final int action;
    public final PeriodFragment owner;
    public final int value;

    /**
     * Arguments arrive as (fragment, value, action) while the fields are assigned action first, so
     * callers pass the value before the action.
     */
    public GameScoreUpdateTask(PeriodFragment periodFragment, int i, int i2) {
        this.action = i2;
        this.owner = periodFragment;
        this.value = i;
    }

    @Override
    public final void run() {
        ScoreFragmentBinding binding;
        String str;
        switch (action) {
            case 0: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                binding = owner.getBinding();
                // Scores show 0 as "0" and only negatives as a dash; for example, -1 gives "-".
                str = value >= 0 ? String.valueOf(value) : "-";
                binding.homeTextView.setText(str);
                owner.updateTextSizes();
                return;
            }
            case 1: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                binding = owner.getBinding();
                str = value >= 0 ? String.valueOf(value) : "-";
                binding.awayTextView.setText(str);
                owner.updateTextSizes();
                return;
            }
            default: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                binding = owner.getBinding();
                // The period check uses > 0, so unlike the scores, a period of 0 is also shown as
                // "-".
                str = value > 0 ? String.valueOf(value) : "-";
                binding.periodTextView.setText(str);
                return;
            }
        }
    }
}
