/*
 * Editor-action listener for PeriodFragment's team-name fields: on action id 6 it saves the team
 * names and hides the keyboard. Both switch branches are the same, so the action value does not
 * change the behaviour.
 */
package app.scoreboard;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreDoneActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final PeriodFragment owner;

    public ScoreDoneActionListener(PeriodFragment periodFragment, int i) {
        this.action = i;
        this.owner = periodFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (action) {
            case 0: {
                int i2 = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                if (i == 6) {
                    this.owner.saveTeamNames();
                    this.owner.hideKeyboard();
                }
                // Always returns false, so the event stays unconsumed and the default editor
                // handling still follows, even after saving.
                return false;
            }
            default: {
                int i3 = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                if (i == 6) {
                    this.owner.saveTeamNames();
                    this.owner.hideKeyboard();
                }
                return false;
            }
        }
    }
}
