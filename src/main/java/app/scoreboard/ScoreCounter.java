/*
 * Keeps one counter's score, its lower bound and a flag, and wires input on its view group: a
 * gesture detector driven by a mode-0 TouchGestureListener, a touch listener, and click listeners
 * on the top and bottom buttons. showScore sets the score directly, while updateScore clamps to
 * the floor and changes nothing for a counter whose score is negative.
 */
package app.scoreboard;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import app.event.ui.ViewTouchListener;

import com.lanvalio.android.R;

public final class ScoreCounter {
	public long score;
	public long floor;
	public Boolean flag;
	public final GestureDetectorCompat gestureDetector;
	public final ViewGroup root;
	public final ScoreboardBinding listener;

	public ScoreCounter(
			ViewGroup viewGroup,
			long floor,
			ScoreboardBinding scoreboardBinding,
			Boolean flag) {
		this.score = 0L;
		this.floor = 0L;
		this.flag = Boolean.FALSE;
		this.root = viewGroup;
		this.listener = scoreboardBinding;
		this.floor = floor;
		this.flag = flag;
		this.gestureDetector = new GestureDetectorCompat(viewGroup.getContext(), new TouchGestureListener(this, 0));
		viewGroup.setOnTouchListener(new ViewTouchListener(this, 1));
		viewGroup.findViewById(R.id.bottomButton).setOnClickListener(new CounterClickListener(this, 0));
		viewGroup.findViewById(R.id.topButton).setOnClickListener(new CounterClickListener(this, 1));
	}

	public final void showScore(long value) {
		this.score = value;
		// A negative score marks the counter as unset and is shown as a dash.
		if (value < 0) {
			((TextView) this.root.findViewById(R.id.score_label)).setText("-");
		} else {
			((TextView) this.root.findViewById(R.id.score_label)).setText(String.format("%d", value));
		}
	}

	public final void updateScore(long value) {
		long current = this.score;
		Boolean flag = this.flag;
		ScoreboardBinding scoreboardBinding = this.listener;
		// An unset counter (negative score) ignores every update, so flings cannot bring it back.
		if (current < 0) {
			if (scoreboardBinding != null) {
				// the flags are only dereferenced, no callback is made
				flag.getClass();
				return;
			}
			return;
		}
		// Clamped to the floor: with floor 0 and score 0, a value of -1 gives 0, equal to the
		// score, so nothing changes.
		long max = Math.max(this.floor, value);
		if (max != this.score) {
			Boolean increased = max > current;
			this.score = max;
			((TextView) this.root.findViewById(R.id.score_label)).setText(String.format("%d", value));
			if (scoreboardBinding != null) {
				flag.getClass();
				increased.getClass();
			}
		}
	}
}
