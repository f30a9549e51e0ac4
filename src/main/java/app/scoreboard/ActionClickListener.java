/*
 * Handles a click on one of the controls of a TennisScoreFragment, with the branch chosen by the
 * action code given at construction. Codes 0 and 1 give haptic feedback and briefly scale the
 * clicked view up. They then ask the fragment's callback, cast to ScoreFragment, to confirm
 * deleting the score or to apply the latest score. Code 2 asks the callback to remove itself, with
 * no feedback. Any other code opens an information dialog about switching scores with a single OK
 * button.
 */
package app.scoreboard;

import android.view.View;

import com.lanvalio.android.R;

import app.bowling.scoreboard.SafeAlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and used to pick the branch in onClick; every value other than 0, 1
     * and 2 falls through to the dialog.
     */
    public final int action;
    public final TennisScoreFragment owner;

    public ActionClickListener(TennisScoreFragment tennisScoreFragment, int action) {
        this.action = action;
        this.owner = tennisScoreFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        TennisScoreFragment tennisScoreFragment = this.owner;
        switch (action) {
            case 0: {
                int initialValue = TennisScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(tennisScoreFragment, "this$0");
                view.performHapticFeedback(1);
                // Scales the view to 110% over 100 ms, and the end action built from the same view
                // runs once that step finishes.
                view.animate().scaleY(1.1f).scaleX(1.1f).withEndAction(new androidx.core.view.a0_2(view, 14)).setDuration(100L);
                PlayerListener playerListener = tennisScoreFragment.callback;
                // The callback may be unset, in which case the click ends after the feedback and
                // animation instead of throwing.
                if (playerListener != null) {
                    ((ScoreFragment) playerListener).confirmDeleteScore();
                }
                break;
            }
            case 1: {
                int initialValue = TennisScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(tennisScoreFragment, "this$0");
                view.performHapticFeedback(1);
                view.animate().scaleY(1.1f).scaleX(1.1f).withEndAction(new androidx.core.view.a0_2(view, 15)).setDuration(100L);
                PlayerListener playerListener = tennisScoreFragment.callback;
                if (playerListener != null) {
                    ((ScoreFragment) playerListener).applyLatestScore();
                }
                break;
            }
            case 2: {
                int initialValue = TennisScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(tennisScoreFragment, "this$0");
                // This branch skips the haptic feedback and the animation and goes straight to the
                // callback.
                PlayerListener playerListener = tennisScoreFragment.callback;
                if (playerListener != null) {
                    ((ScoreFragment) playerListener).removeSelf();
                }
                break;
            }
            default: {
                int initialValue = TennisScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(tennisScoreFragment, "this$0");
                // requireActivity throws when the fragment is not attached to an activity, so this
                // branch needs an attached fragment.
                SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(tennisScoreFragment.requireActivity());
                safeAlertDialogBuilder.setTitle(R.string.score_switch_info_title);
                safeAlertDialogBuilder.setMessage(R.string.score_switch_info_message);
                // Back presses and outside taps cannot close this dialog, so the user has to press
                // the OK button.
                safeAlertDialogBuilder.setCancelable(false);
                safeAlertDialogBuilder.setPositiveButton(R.string.ok, null);
                safeAlertDialogBuilder.show();
                return;
            }
        }
    }
}
