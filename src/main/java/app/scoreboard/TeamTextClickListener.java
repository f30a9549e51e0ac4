/*
 * Click listener for PeriodFragment controls, where the action value chosen at construction
 * decides what a tap does. Score and period taps give haptic feedback, enlarge or shrink the
 * matching text view, then forward to the fragment's callback as an increment, decrement or period
 * change. Other actions animate and forward delete or apply requests, remove the fragment, show an
 * information dialog, or reset or save the edited team names. When callback is null, the local
 * feedback still happens but nothing is forwarded.
 */
package app.scoreboard;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class TeamTextClickListener implements View.OnClickListener {
    public final int action;
    public final PeriodFragment owner;

    public TeamTextClickListener(PeriodFragment periodFragment, int i) {
        this.action = i;
        this.owner = periodFragment;
    }

    @Override
    public final void onClick(View view) {
        // Read once so every branch uses the same owner; the null check in each branch throws
        // before any UI work if the owner is missing.
        PeriodFragment fragment = this.owner;
        PlayerListener ownerCallback;
        // Taps pair up: 7 enlarges and 10 shrinks the home score, 8 and default do the same for
        // the away score, and 9 and 0 call changePeriod(true) and changePeriod(false). Any action
        // outside 0..10 acts as the away decrement.
        switch (action) {
            case 0: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                view.performHapticFeedback(1);
                TextView textView = fragment.getBinding().periodTextView;
                // Throws NullPointerException if the binding holds no periodTextView, before any
                // callback is made.
                Intrinsics.checkNotNullExpressionValue(textView, "periodTextView");
                fragment.shrinkText(textView);
                // The cast requires the callback to be a ScoreFragment; another PlayerListener
                // would throw ClassCastException.
                ownerCallback = fragment.callback;
                if (ownerCallback != null) {
                    ((ScoreFragment) ownerCallback).changePeriod(false);
                    return;
                }
                return;
            }
            case 1: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                view.performHapticFeedback(1);
                // Scales to 1.1 over 100 ms with a0_2 as the end action; the delete request is
                // sent at once, not when the animation ends.
                view.animate().scaleY(1.1F).scaleX(1.1F).withEndAction(new androidx.core.view.a0_2(view, 12)).setDuration(100L);
                ownerCallback = fragment.callback;
                if (ownerCallback != null) {
                    ((ScoreFragment) ownerCallback).confirmDeleteScore();
                    return;
                }
                return;
            }
            case 2: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                view.performHapticFeedback(1);
                view.animate().scaleY(1.1F).scaleX(1.1F).withEndAction(new androidx.core.view.a0_2(view, 13)).setDuration(100L);
                ownerCallback = fragment.callback;
                if (ownerCallback != null) {
                    ((ScoreFragment) ownerCallback).applyLatestScore();
                    return;
                }
                return;
            }
            case 3: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ownerCallback = fragment.callback;
                // No haptic feedback or animation for removal, unlike the other callback actions.
                if (ownerCallback != null) {
                    ((ScoreFragment) ownerCallback).removeSelf();
                    return;
                }
                return;
            }
            case 4: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireActivity() throws IllegalStateException when the fragment is detached;
                // setCancelable(false) leaves OK as the only way to close the dialog.
                AlertDialog.Builder builder = new SafeAlertDialogBuilder(fragment.requireActivity());
                builder.setTitle(R.string.score_switch_info_title);
                builder.setMessage(R.string.score_switch_info_message);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null).show();
                return;
            }
            case 5: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Writes the fragment's stored team names back into both fields, dropping unsaved
                // edits, before hiding the keyboard.
                fragment.getBinding().homeTitleEditText.setText(fragment.getHomeTeamName());
                fragment.getBinding().awayTitleEditText.setText(fragment.getAwayTeamName());
                fragment.hideKeyboard();
                return;
            }
            case 6: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same steps as action id 6 in ScoreDoneActionListener, so the button and the
                // keyboard save names the same way.
                fragment.saveTeamNames();
                fragment.hideKeyboard();
                return;
            }
            case 7: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                view.performHapticFeedback(1);
                TextView textView2 = fragment.getBinding().homeTextView;
                Intrinsics.checkNotNullExpressionValue(textView2, "homeTextView");
                fragment.enlargeText(textView2);
                ownerCallback = fragment.callback;
                if (ownerCallback != null) {
                    ((ScoreFragment) ownerCallback).incrementScore(1, true, false);
                    return;
                }
                return;
            }
            case 8: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                view.performHapticFeedback(1);
                TextView textView3 = fragment.getBinding().awayTextView;
                Intrinsics.checkNotNullExpressionValue(textView3, "awayTextView");
                fragment.enlargeText(textView3);
                ownerCallback = fragment.callback;
                if (ownerCallback != null) {
                    ((ScoreFragment) ownerCallback).incrementScore(1, false, false);
                    return;
                }
                return;
            }
            case 9: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                view.performHapticFeedback(1);
                TextView textView4 = fragment.getBinding().periodTextView;
                Intrinsics.checkNotNullExpressionValue(textView4, "periodTextView");
                fragment.enlargeText(textView4);
                ownerCallback = fragment.callback;
                if (ownerCallback != null) {
                    ((ScoreFragment) ownerCallback).changePeriod(true);
                    return;
                }
                return;
            }
            case 10: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                view.performHapticFeedback(1);
                TextView textView5 = fragment.getBinding().homeTextView;
                Intrinsics.checkNotNullExpressionValue(textView5, "homeTextView");
                fragment.shrinkText(textView5);
                ownerCallback = fragment.callback;
                if (ownerCallback != null) {
                    ((ScoreFragment) ownerCallback).decrementScore(true);
                    return;
                }
                return;
            }
            default: {
                int initialValue = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                view.performHapticFeedback(1);
                TextView textView6 = fragment.getBinding().awayTextView;
                Intrinsics.checkNotNullExpressionValue(textView6, "awayTextView");
                fragment.shrinkText(textView6);
                ownerCallback = fragment.callback;
                if (ownerCallback != null) {
                    ((ScoreFragment) ownerCallback).decrementScore(false);
                    return;
                }
                return;
            }
        }
    }
}
