/*
 * Holds one untyped target whose real type depends on the constructor: an empty LinkedHashSet, the
 * ObservableSet from a Config's state, or any object passed in. The swipe callbacks are empty
 * except onSwipeEnd, which closes the playlist; removeRoute drops a route from the set.
 */
package app.playlist;

import com.lanvalio.support.SwipeView;
import com.lanvalio.video.VideoController;

import app.bowling.scoreboard.SwipeCallbacks;
import app.config.Config;
import app.controls.ControlsListener;
import app.permissions.ObservableSet;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

public final class ControlsCallbacks implements SwipeCallbacks, ControlsListener {
    public final Object target;

    public ControlsCallbacks() {
        this.target = new LinkedHashSet();
    }

    public ControlsCallbacks(Config config) {
        this.target = (ObservableSet) config.state;
    }

    public ControlsCallbacks(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onSwipeAttached(SwipeView swipeView) {
    }

    @Override
    public final void onSwipeCancel() {
    }

    /**
     * Needs a VideoController target; any other target throws ClassCastException.
     */
    @Override
    public final void onSwipeEnd() {
        ((VideoController) this.target).setPlaylistOpen(false);
    }

    @Override
    public final void onSwipeMove() {
    }

    @Override
    public final void onSwipeStart() {
    }

    /**
     * Needs a Set target. The method is synchronized on this wrapper, so removals made through it
     * are serialised.
     */
    public final synchronized void removeRoute(Route route) {
        ((Set) this.target).remove(route);
    }
}
