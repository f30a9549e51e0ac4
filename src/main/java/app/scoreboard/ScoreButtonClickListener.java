/*
 * Single click listener for BilliardScoreFragment controls; the action value fixed at construction
 * selects what a tap does. Most actions give haptic feedback and post a ClockTickRunnable on the
 * UI thread, with a boolean and an index taken from the case. Others animate the tapped view and
 * forward to the fragment's callback, show an information dialog, or reset or send the edited team
 * names. Every branch first checks that the owner is non-null.
 */
package app.scoreboard;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreButtonClickListener implements View.OnClickListener {
    public final int action;
    public final BilliardScoreFragment owner;

    public ScoreButtonClickListener(BilliardScoreFragment billiardScoreFragment, int i) {
        this.action = i;
        this.owner = billiardScoreFragment;
    }

    @Override
    public final void onClick(View view) {
        // Clock cases differ only in the ClockTickRunnable arguments: 0 and default use index 0
        // (false, true), 1 and 2 use index 1 (true, false), 9 and 10 use index 2, and 11 and 12
        // use index 3. Any action outside 0..12 lands in the default.
        switch (action) {
            case 0: {
                int i = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                view.performHapticFeedback(1);
                // getActivity() returns null while the fragment is detached; the tap then does
                // nothing beyond the haptic feedback.
                Activity activity = this.owner.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ClockTickRunnable(this.owner, false, 0));
                    return;
                }
                return;
            }
            case 1: {
                int i2 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                view.performHapticFeedback(1);
                Activity activity2 = this.owner.getActivity();
                if (activity2 != null) {
                    activity2.runOnUiThread(new ClockTickRunnable(this.owner, true, 1));
                    return;
                }
                return;
            }
            case 2: {
                int i3 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                view.performHapticFeedback(1);
                Activity activity3 = this.owner.getActivity();
                if (activity3 != null) {
                    activity3.runOnUiThread(new ClockTickRunnable(this.owner, false, 1));
                    return;
                }
                return;
            }
            case 3: {
                int i4 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                view.performHapticFeedback(1);
                // Scales the view to 1.1 over 100 ms with a0_2 as the end action; the callback
                // below is invoked right away, not when the animation ends.
                view.animate().scaleY(1.1F).scaleX(1.1F).withEndAction(new androidx.core.view.a0_2(view, 6)).setDuration(100L);
                // When callback is null, only the feedback and animation happen; otherwise it is
                // cast to ScoreFragment, so any other PlayerListener would throw
                // ClassCastException.
                PlayerListener ownerCallback = this.owner.callback;
                if (ownerCallback != null) {
                    ((ScoreFragment) ownerCallback).confirmDeleteScore();
                    return;
                }
                return;
            }
            case 4: {
                int i5 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                view.performHapticFeedback(1);
                view.animate().scaleY(1.1F).scaleX(1.1F).withEndAction(new androidx.core.view.a0_2(view, 7)).setDuration(100L);
                PlayerListener ownerCallback2 = this.owner.callback;
                if (ownerCallback2 != null) {
                    ((ScoreFragment) ownerCallback2).applyLatestScore();
                    return;
                }
                return;
            }
            case 5: {
                int i6 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // Unlike the delete and apply actions, removal gives no haptic feedback or
                // animation.
                PlayerListener ownerCallback3 = this.owner.callback;
                if (ownerCallback3 != null) {
                    ((ScoreFragment) ownerCallback3).removeSelf();
                    return;
                }
                return;
            }
            case 6: {
                int i7 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // requireActivity() throws IllegalStateException if the fragment is not attached,
                // unlike the getActivity() checks in the clock branches.
                AlertDialog.Builder builder = new SafeAlertDialogBuilder(this.owner.requireActivity());
                builder.setTitle(R.string.score_switch_info_title);
                builder.setMessage(R.string.score_switch_info_message);
                // Not cancelable, so the dialog closes only through the OK button, whose null
                // listener just dismisses it.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null).show();
                return;
            }
            case 7: {
                int i8 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // Discards edits by writing the fragment's current titles back into both fields
                // before hiding the keyboard.
                this.owner.getBinding().homeNameEditText.setText(this.owner.getHomeTitle());
                this.owner.getBinding().awayNameEditText.setText(this.owner.getAwayTitle());
                this.owner.hideKeyboard();
                return;
            }
            case 8: {
                int i9 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // Same steps as action id 6 in BilliardDoneActionListener, so the button and the
                // keyboard commit names the same way.
                this.owner.sendTeamNames();
                this.owner.hideKeyboard();
                return;
            }
            case 9: {
                int i10 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                view.performHapticFeedback(1);
                Activity activity4 = this.owner.getActivity();
                if (activity4 != null) {
                    activity4.runOnUiThread(new ClockTickRunnable(this.owner, true, 2));
                    return;
                }
                return;
            }
            case 10: {
                int i11 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                view.performHapticFeedback(1);
                Activity activity5 = this.owner.getActivity();
                if (activity5 != null) {
                    activity5.runOnUiThread(new ClockTickRunnable(this.owner, false, 2));
                    return;
                }
                return;
            }
            case 11: {
                int i12 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                view.performHapticFeedback(1);
                Activity activity6 = this.owner.getActivity();
                if (activity6 != null) {
                    activity6.runOnUiThread(new ClockTickRunnable(this.owner, true, 3));
                    return;
                }
                return;
            }
            case 12: {
                int i13 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                view.performHapticFeedback(1);
                Activity activity7 = this.owner.getActivity();
                if (activity7 != null) {
                    activity7.runOnUiThread(new ClockTickRunnable(this.owner, false, 3));
                    return;
                }
                return;
            }
            default: {
                int i14 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                view.performHapticFeedback(1);
                Activity activity8 = this.owner.getActivity();
                if (activity8 != null) {
                    activity8.runOnUiThread(new ClockTickRunnable(this.owner, true, 0));
                    return;
                }
                return;
            }
        }
    }
}
