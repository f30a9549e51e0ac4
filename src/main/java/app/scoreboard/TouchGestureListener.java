/*
 * Turns detected gestures into actions on a target whose type the mode selects. Mode 0 steps a
 * ScoreCounter's score on vertical flings, mode 1 forwards flings and taps on a SwipeView to its
 * SwipeCallbacks and returns its consumeEvents setting, and any other mode moves a VideoController
 * to the neighbouring clip, reel moment or pending URL on horizontal flings. onDown claims the
 * gesture only in mode 1.
 */
package app.scoreboard;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import app.billing.Moment;
import app.bowling.scoreboard.SwipeCallbacks;
import app.playlist.RecordingSource;

import com.lanvalio.android.R;
import com.lanvalio.support.SwipeView;
import com.lanvalio.video.VideoController;

import java.util.List;

// mode 0: ScoreCounter target, mode 1: SwipeView target, otherwise: VideoController target
public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
	public final int mode;
	public final Object target;

	public TouchGestureListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	// Moves step positions through the current sources, reel items or pending URLs (wrapping around) and shows a toast.
	public final void advance(int step) {
		Object controller = this.target;
		// An active recording source wins; a reel is tried next, then pending URLs, and with none
		// of these nothing happens.
		if (!(((VideoController) controller).currentSource != null)) {
			if (((VideoController) controller).currentReel != null) {
				int size = ((VideoController) controller).currentReel.filteredMoments().size();
				// With fewer than two items there is nowhere to move.
				if (size <= 1) {
					return;
				}
				// Adding size before the modulo keeps the index non-negative: with size 4 at index
				// 0 and step -1, (0 - 1 + 4) % 4 = 3; an item not in the list (index -1) with step
				// 1 goes to 0.
				int indexOf =
						((((VideoController) controller).currentReel.filteredMoments().indexOf(((VideoController) controller).currentItem) + step) + size) % size;
				((VideoController) controller).playItem((Moment) ((VideoController) controller).currentReel.filteredMoments().get(indexOf), indexOf, 0);
				Toast.makeText(((VideoController) controller).getContext(),
						((VideoController) controller).getString(R.string.view_n).replace("[n]", Integer.toString(indexOf + 1)), Toast.LENGTH_SHORT).show();
				return;
			}
			if (((VideoController) controller).pendingItems != null) {
				int size = ((VideoController) controller).pendingItems.size();
				if (size <= 1) {
					return;
				}
				int indexOf = (((VideoController) controller).pendingItems.indexOf(((VideoController) controller).currentVideoUrl) + step + size) % size;
				((VideoController) controller).playVideoUrl(0, (String) ((VideoController) controller).pendingItems.get(indexOf));
				Toast.makeText(((VideoController) controller).getContext(),
						((VideoController) controller).getString(R.string.view_n).replace("[n]", Integer.toString(indexOf + 1)), Toast.LENGTH_SHORT).show();
				return;
			}
			return;
		}
		List sources = ((VideoController) controller).currentSource.getClips();
		int size2 = sources.size();
		if (size2 <= 1) {
			return;
		}
		// Clips are indexed from selectedIndex rather than by looking up the current item, and the
		// toast names the clip.
		int next = (((VideoController) controller).selectedIndex + step + size2) % size2;
		((VideoController) controller).playIndex(next, 0);
		Toast.makeText(((VideoController) controller).getContext(), ((RecordingSource) sources.get(next)).getName(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final boolean onDown(MotionEvent motionEvent) {
		int currentMode = this.mode;
		return currentMode == 1;
	}

	@Override
	public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
		int currentMode = this.mode;
		Object target = this.target;
		switch (currentMode) {
			case 0:
				// Vertical speed must exceed three times the horizontal: vy -900 with vx 200
				// passes since 900 > 600; negative vy is an upward fling and adds one, downward
				// subtracts one.
				if (Math.abs(velocityY) > Math.abs(velocityX) * 3.0f) {
					if (velocityY > 0.0f) {
						ScoreCounter scoreCounter = (ScoreCounter) target;
						scoreCounter.updateScore(scoreCounter.score - 1);
						return true;
					} else if (velocityY < 0.0f) {
						ScoreCounter scoreCounter2 = (ScoreCounter) target;
						scoreCounter2.updateScore(scoreCounter2.score + 1);
						return true;
					}
				}
				return false;
			case 1:
				// The larger axis decides: left calls onSwipeAttached, right onSwipeCancel, up
				// onSwipeStart, down onSwipeEnd; without a listener the fling is not consumed.
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX < 0.0f) {
						SwipeView swipeView = (SwipeView) target;
						SwipeCallbacks swipeCallbacks = swipeView.listener;
						if (swipeCallbacks != null) {
							swipeCallbacks.onSwipeAttached(swipeView);
							return swipeView.consumeEvents;
						}
					}
					if (velocityX > 0.0f) {
						SwipeView swipeView2 = (SwipeView) target;
						SwipeCallbacks swipeCallbacks2 = swipeView2.listener;
						if (swipeCallbacks2 != null) {
							swipeCallbacks2.onSwipeCancel();
							return swipeView2.consumeEvents;
						}
					}
				} else {
					if (velocityY < 0.0f) {
						SwipeView swipeView3 = (SwipeView) target;
						SwipeCallbacks swipeCallbacks3 = swipeView3.listener;
						if (swipeCallbacks3 != null) {
							swipeCallbacks3.onSwipeStart();
							return swipeView3.consumeEvents;
						}
					}
					if (velocityY > 0.0f) {
						SwipeView swipeView4 = (SwipeView) target;
						SwipeCallbacks swipeCallbacks4 = swipeView4.listener;
						if (swipeCallbacks4 != null) {
							swipeCallbacks4.onSwipeEnd();
							return swipeView4.consumeEvents;
						}
					}
				}
				return false;
			default:
				VideoController videoController = (VideoController) target;
				// Flings are ignored while scrubbing or scaling and must be three times more
				// horizontal than vertical; a leftward fling advances and a rightward one goes
				// back.
				if (!videoController.isScrubbing && !videoController.isScaling && Math.abs(velocityX) > Math.abs(velocityY) * 3.0f) {
					if (velocityX < 0.0f) {
						advance(1);
						return true;
					}
					if (velocityX > 0.0f) {
						advance(-1);
						return true;
					}
				}
				return false;
		}
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent motionEvent) {
		int currentMode = this.mode;
		SwipeView swipeView;
		Object target = this.target;
		switch (currentMode) {
			// Mode 1 reports the tap as onSwipeMove, then falls through so every mode returns
			// false.
			case 1:
				swipeView = (SwipeView) target;
				SwipeCallbacks swipeCallbacks = swipeView.listener;
				if (swipeCallbacks != null) {
					swipeCallbacks.onSwipeMove();
				}
			default:
				return false;
		}
	}
}
