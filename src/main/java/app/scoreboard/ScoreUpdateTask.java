/*
 * Runnable that writes one long value into a BilliardScoreFragment's layout, with action picking
 * the field: 0 sets the away race-to, 1 the away score, 2 the home score, and any other value the
 * home race-to. Only the two score branches call changeTextSize() afterwards.
 */
package app.scoreboard;

import app.binding.BilliardFragmentBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreUpdateTask implements Runnable {
    public final int action;
    public final BilliardScoreFragment owner;
    public final long value;

    /**
     * Parameter order is (fragment, value, action), so the number comes before the field selector.
     */
    public ScoreUpdateTask(BilliardScoreFragment billiardScoreFragment, long j, int i) {
        this.action = i;
        this.owner = billiardScoreFragment;
        this.value = j;
    }

    @Override
    public final void run() {
        BilliardFragmentBinding binding;
        String str;
        switch (action) {
            case 0: {
                int initialValue = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                binding = owner.getBinding();
                // Starts as a dash and is replaced only for values of 0 or more: 0 shows "0",
                // while -1 stays "-".
                str = "-";
                if (value >= 0) {
                    str = String.valueOf(value);
                }
                binding.awayRTTextView.setText(str);
                return;
            }
            case 1: {
                int initialValue = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                binding = owner.getBinding();
                str = "-";
                if (value >= 0) {
                    str = String.valueOf(value);
                }
                binding.awayTextView.setText(str);
                // Called after the text is set, and only for score changes, not race-to values.
                owner.changeTextSize();
                return;
            }
            case 2: {
                int initialValue = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                binding = owner.getBinding();
                str = "-";
                if (value >= 0) {
                    str = String.valueOf(value);
                }
                binding.homeTextView.setText(str);
                owner.changeTextSize();
                return;
            }
            default: {
                int initialValue = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                binding = owner.getBinding();
                str = "-";
                if (value >= 0) {
                    str = String.valueOf(value);
                }
                binding.homeRTTextView.setText(str);
                return;
            }
        }
    }
}
