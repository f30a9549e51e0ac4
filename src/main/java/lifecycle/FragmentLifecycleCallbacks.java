/*
 * Fragment callbacks that watch fragments attach and wire a PlaceEventsFragment to TeamActivity in
 * both directions. The activity keeps the fragment, and the fragment gets the activity as its host
 * and the activity's place loader as its event source. Any other fragment passes through
 * untouched.
 */
package lifecycle;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvalio.PlaceEventsFragment;
import com.lanvalio.place.TeamActivity;

/**
 * TeamActivity's fragment watcher: the place's events list, when it attaches, is kept by the
 * activity and fed from the activity's place loader.
 */
public final class FragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    public final TeamActivity activity;

    public FragmentLifecycleCallbacks(TeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
        // The base call runs first; the wiring follows.
        super.onFragmentAttached(fm, fragment, context);
        if (fragment instanceof PlaceEventsFragment) {
            PlaceEventsFragment events = (PlaceEventsFragment) fragment;
            activity.placeEventsFragment = events;
            events.host = activity;
            events.eventSource = activity.placeLoader;
        }
    }
}
