/*
 * Editor-action listener for the team-name fields of BilliardScoreFragment. When the editor
 * reports action id 6, it sends the team names and hides the keyboard through the owning fragment.
 * Both switch branches run the same steps, so the action value given at construction does not
 * change the behaviour.
 */
package app.scoreboard;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class BilliardDoneActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final BilliardScoreFragment owner;

    public BilliardDoneActionListener(BilliardScoreFragment billiardScoreFragment, int i) {
        this.action = i;
        this.owner = billiardScoreFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (action) {
            case 0: {
                int i2 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                if (i == 6) {
                    this.owner.sendTeamNames();
                    this.owner.hideKeyboard();
                }
                // Returns false even after handling id 6, so the event stays unconsumed and the
                // framework's default editor-action handling still runs.
                return false;
            }
            default: {
                int i3 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                if (i == 6) {
                    this.owner.sendTeamNames();
                    this.owner.hideKeyboard();
                }
                return false;
            }
        }
    }
}
