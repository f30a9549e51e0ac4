package app.scoreboard;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.android.R;

import java.util.ArrayList;

import u8.l_2;

 /**
  * One click handler class for all score controls; action picks the behaviour, with 7 or higher
  * adding an out.
  */
 public final class ScoreClickListener implements View.OnClickListener {
  
  public final int action;
  public final BaseballScoreFragment owner;
  
  public ScoreClickListener(BaseballScoreFragment owner, int _action) {
    this.action = _action;
    this.owner = owner;
    
  }

  @Override
  public final void onClick(View view) {
    BaseballScoreFragment owner = this.owner;
    switch (this.action) {
      case 0: {
        // Left and right buttons pulse to 1.1 scale for 100 ms before the listener is told.
        view.performHapticFeedback(1);
        view.animate().scaleY(1.1F).scaleX(1.1F).withEndAction(new androidx.core.view.a0_2(view, 5)).setDuration(100L);
        ScoreInputListener listener = owner.listener;
        if (listener != null) {
          ((ScoreInputController) listener).onLeftButtonClicked();
        }
        break;
      }
      case 1: {
        view.performHapticFeedback(1);
        view.animate().scaleY(1.1F).scaleX(1.1F).withEndAction(new androidx.core.view.a0_2(view, 4)).setDuration(100L);
        ScoreInputListener listener = owner.listener;
        if (listener != null) {
          ((ScoreInputController) listener).onRightButtonClicked();
        }
        break;
      }
      case 2: {
        ScoreInputListener listener = owner.listener;
        if (listener != null) {
          ((ScoreInputController) listener).onSwitchClicked();
        }
        break;
      }
      case 3: {
        AlertDialog.Builder builder = new SafeAlertDialogBuilder(owner.requireActivity());
        builder.setTitle(R.string.score_switch_info_title);
        builder.setMessage(R.string.score_switch_info_message);
        // Cannot be dismissed by tapping outside; only OK closes it.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, null).show();
        break;
      }
      case 4: {
        // The current inning is closed before the new one is appended.
        owner.endInning();
        ArrayList innings = owner.innings;
        // a new inning starts with no runs for either side
        Long[] runs = new Long[2];
        // -1 marks a side with no runs yet, which the score view shows as "-".
        runs[1] = runs[0] = -1L;
        innings.add(l_2.o(runs));
        owner.updateScore();
        break;
      }
      case 5:
        // Each count change is followed by updateScore so the display stays in step.
        owner.setBalls(owner.balls + 1L);
        owner.updateScore();
        break;
      case 6:
        owner.setStrikes(owner.strikes + 1L);
        owner.updateScore();
        break;
      default:
        owner.setOuts(owner.outs + 1L);
        owner.updateScore();
    }
  }
}
