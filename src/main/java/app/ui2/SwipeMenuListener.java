/*
 * Links swipe gestures to the main menu: attaching a swipe view toggles the MainActivity menu for
 * that view, while move, cancel, start and end events are ignored.
 */
package app.ui2;

import app.bowling.scoreboard.SwipeCallbacks;

import com.lanvalio.MainActivity;
import com.lanvalio.support.SwipeView;

public final class SwipeMenuListener implements SwipeCallbacks {
    public final MainActivity activity;

    public SwipeMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipeAttached(SwipeView swipeView) {
        activity.onToggleMenu(swipeView);
    }

    @Override
    public final void onSwipeMove() {

    }

    @Override
    public final void onSwipeCancel() {

    }

    @Override
    public final void onSwipeStart() {

    }

    @Override
    public final void onSwipeEnd() {

    }
}
