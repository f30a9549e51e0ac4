/*
 * Carries one visual state change to the period panel. The constructor captures the flag, the team
 * and the kind; run picks the view by kind and team, then sets selected or activated.
 */
package app.scoreboard;

import android.widget.TextView;

import app.binding.ScoreFragmentBinding;

/**
 * Runs on the UI thread and shows a state on the period panel. kind 2 marks a team's score as
 * highlighted, kind 1 marks the period as overtime, kind 0 marks a team's timeout.
 */
public final class UiStateTask implements Runnable {
    public final boolean on;
    public final PeriodFragment owner;
    public final int team;
    public final int kind;

    public UiStateTask(boolean on, PeriodFragment owner, int team, int kind) {
        this.on = on;
        this.owner = owner;
        this.team = team;
        this.kind = kind;
    }

    /**
     * A shorter constructor for kind 0, the timeout case, which takes its arguments in a different
     * order.
     */
    public UiStateTask(int team, PeriodFragment owner, boolean on) {
        this(on, owner, team, 0);
    }

    @Override
    public final void run() {
        // The binding is read when the task runs, so the panel's current views are changed.
        ScoreFragmentBinding binding = owner.getBinding();
        // team 0 is home, any other value away
        switch (kind) {
            case 2: {
                TextView score = team == 0 ? binding.homeTextView : binding.awayTextView;
                score.setSelected(on);
                return;
            }
            case 1:
                binding.periodTextView.setActivated(on);
                return;
            // Every kind other than 1 and 2 lands here, not just 0.
            default: {
                TextView title = team == 0 ? binding.homeTitleEditText : binding.awayTitleEditText;
                title.setActivated(on);
                return;
            }
        }
    }
}
