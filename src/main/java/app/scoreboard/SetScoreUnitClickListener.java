/*
 * Handles taps on a SetScoreUnitView, with the action code choosing the move: 0 raises home, 1
 * lowers home, 2 raises away, and any other value lowers away. Each branch reports the move with
 * the unit's idTag to the unit's listener, when one is set, and then animates the home or away
 * text view in the matching direction.
 */
package app.scoreboard;

import android.view.View;
import android.widget.TextView;

import com.lanvalio.event.score.SetScoreUnitView;

public final class SetScoreUnitClickListener implements View.OnClickListener {
    public final int action;
    public final SetScoreUnitView unitView;

    public SetScoreUnitClickListener(SetScoreUnitView unitView, int action) {
        this.action = action;
        this.unitView = unitView;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SetScoreUnitView scoreUnit = unitView;

                int i = SetScoreUnitView.DEFAULT_INDEX;
                u8.l_2.y(scoreUnit, "this$0");

                ScoreActionListener listener = scoreUnit.listener;

                // With no listener attached the change is not reported, yet the animation below
                // still plays.
                if (listener != null) {
                    listener.onHomeIncrement(scoreUnit.idTag);
                }

                TextView textView = scoreUnit.getBinding().homeTextView;

                u8.l_2.x(textView, "homeTextView");
                SetScoreUnitView.animateIncrement(textView);
                break;
            }
            case 1: {
                SetScoreUnitView scoreUnit = unitView;

                int i = SetScoreUnitView.DEFAULT_INDEX;
                u8.l_2.y(scoreUnit, "this$0");

                ScoreActionListener listener = scoreUnit.listener;

                if (listener != null) {
                    listener.onHomeDecrement(scoreUnit.idTag);
                }

                TextView textView = scoreUnit.getBinding().homeTextView;

                u8.l_2.x(textView, "homeTextView");
                SetScoreUnitView.animateDecrement(textView);
                break;
            }
            case 2: {
                SetScoreUnitView scoreUnit = unitView;

                int i = SetScoreUnitView.DEFAULT_INDEX;
                u8.l_2.y(scoreUnit, "this$0");

                ScoreActionListener listener = scoreUnit.listener;

                if (listener != null) {
                    listener.onAwayIncrement(scoreUnit.idTag);
                }

                TextView textView = scoreUnit.getBinding().awayTextView;

                u8.l_2.x(textView, "awayTextView");
                SetScoreUnitView.animateIncrement(textView);
                break;
            }
            // Covers action 3 and any unexpected code alike, so an out-of-range action behaves as
            // an away decrement.
            default: {
                SetScoreUnitView scoreUnit = unitView;

                int i = SetScoreUnitView.DEFAULT_INDEX;
                u8.l_2.y(scoreUnit, "this$0");

                ScoreActionListener listener = scoreUnit.listener;

                if (listener != null) {
                    listener.onAwayDecrement(scoreUnit.idTag);
                }

                TextView textView = scoreUnit.getBinding().awayTextView;

                u8.l_2.x(textView, "awayTextView");
                SetScoreUnitView.animateDecrement(textView);
                break;
            }
        }
    }
}
