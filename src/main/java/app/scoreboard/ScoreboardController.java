/*
 * Wires a scoreboard layout to three ScoreCounters. Left and right scores start at 0, and the
 * period starts at 1 and is the only counter built with the final flag true. Each counter receives
 * this controller as its binding. The trash button must exist in the layout, or setting its
 * listener throws.
 */
package app.scoreboard;

import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lanvalio.android.R;

import u8.l_2;

public final class ScoreboardController implements ScoreboardBinding {

  public final ViewGroup rootView;
  public final ScoreCounter leftScore;
  public final ScoreCounter rightScore;
  public final ScoreCounter period;

  public ScoreboardController(ViewGroup view) {
    l_2.y(view, "view");
    
    this.rootView = view;    
    this.leftScore = new ScoreCounter(view.findViewById(R.id.left_score), 0L, this, false);
    this.rightScore = new ScoreCounter(view.findViewById(R.id.right_score), 0L, this, false);
    this.period = new ScoreCounter(view.findViewById(R.id.period), 1L, this, true);
    
    ImageButton deleteButton = view.findViewById(R.id.button_trash);
    
    deleteButton.setOnClickListener(new androidx.mediarouter.app.c_2(this, 27));
  }
}
