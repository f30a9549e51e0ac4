/*
 * Callbacks for the stages of a swipe gesture, one receiving the SwipeView.
 */
package app.bowling.scoreboard;

import com.lanvalio.support.SwipeView;

public interface SwipeCallbacks {
    void onSwipeStart();
    void onSwipeAttached(SwipeView view);
    void onSwipeMove();
    void onSwipeEnd();
    void onSwipeCancel();
}
