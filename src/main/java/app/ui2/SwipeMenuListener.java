package app.ui2;

import app.bowling.scoreboard.SwipeCallbacks;

import com.lanvalio.MainActivity;
import com.lanvalio.support.SwipeView;

/**
 * Only the toggle is forwarded to MainActivity; swipe direction and start or end events are
 * ignored.
 */
public final class SwipeMenuListener implements SwipeCallbacks {
    public final MainActivity activity;

    public SwipeMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onToggle(SwipeView swipeView) {
        activity.onToggleMenu(swipeView);
    }

    @Override
    public final void onSwipeLeft() {

    }

    @Override
    public final void onSwipeRight() {

    }

    @Override
    public final void onSwipeStarted() {

    }

    @Override
    public final void onSwipeEnded() {

    }
}
