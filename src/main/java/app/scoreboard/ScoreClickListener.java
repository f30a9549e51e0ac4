/*
 * Click handler for BaseballScoreFragment controls, with the action code choosing the effect.
 * Codes 0 and 1 pulse the button and ask the host ScoreFragment to confirm deletion or to apply
 * the latest score. Code 2 calls removeSelf on the callback, and 3 shows an information dialog.
 * Code 4 appends an inning, 5 and 6 add a ball or a strike, and any other code adds an out.
 */
package app.scoreboard;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.android.R;

import java.util.ArrayList;

import u8.l_2;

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
        // Reset and undo pulse to 1.1 scale for 100 ms while the host is told.
        view.performHapticFeedback(1);
        view.animate().scaleY(1.1F).scaleX(1.1F).withEndAction(new androidx.core.view.a0_2(view, 5)).setDuration(100L);
        // The callback is optional, and with none set the click only animates. When set, it must
        // be a ScoreFragment, or the cast throws.
        PlayerListener listener = owner.callback;
        if (listener != null) {
          ((ScoreFragment) listener).confirmDeleteScore();
        }
        break;
      }
      case 1: {
        view.performHapticFeedback(1);
        view.animate().scaleY(1.1F).scaleX(1.1F).withEndAction(new androidx.core.view.a0_2(view, 4)).setDuration(100L);
        PlayerListener listener = owner.callback;
        if (listener != null) {
          ((ScoreFragment) listener).applyLatestScore();
        }
        break;
      }
      case 2: {
        PlayerListener listener = owner.callback;
        if (listener != null) {
          listener.removeSelf();
        }
        break;
      }
      case 3: {
        AlertDialog.Builder builder = new SafeAlertDialogBuilder(owner.requireActivity());
        builder.setTitle(R.string.score_switch_info_title);
        builder.setMessage(R.string.score_switch_info_message);
        builder.setCancelable(false);
        // Not cancelable, so only the OK button closes it; that button has no listener and just
        // dismisses the dialog.
        builder.setPositiveButton(R.string.ok, null).show();
        break;
      }
      case 4: {
        ArrayList innings = owner.inningScores;
        // a new inning starts with no runs for either side
        Long[] runs = new Long[2];
        // -1 is the marker that BaseballScoreView.setScore shows as a dash and leaves out of
        // totals.
        runs[1] = runs[0] = -1L;
        innings.add(l_2.o(runs));
        // The rows are redrawn before the change is saved and passed on.
        owner.refreshScoreViews();
        owner.saveAndNotify();
        break;
      }
      case 5:
        // Each count change is saved and sent on like a score change.
        owner.setBalls(owner.balls + 1L);
        owner.saveAndNotify();
        break;
      case 6:
        owner.setStrikes(owner.strikes + 1L);
        owner.saveAndNotify();
        break;
      default:
        // No limit is checked here; each click passes the current count plus one to the setter.
        owner.setOuts(owner.outs + 1L);
        owner.saveAndNotify();
    }
  }
}
