package app.ui2;

import android.app.Activity;

import com.lanvalio.EventCell;

import app.billing.PlayableEvent;
import kotlin.jvm.functions.Function2;

/**
 * Refreshes an {@link EventCell} on the UI thread when its event changes.
 */
public final class EventCellUpdater implements Function2 {

    public final EventListFragment fragment;

    public final EventCell cell;

    public EventCellUpdater(EventListFragment fragment, EventCell cell) {
        this.fragment = fragment;
        this.cell = cell;
    }

    @Override
    public final Object invoke(Object sender, Object value) {
        // The event value is cast but not otherwise used; any change triggers the same cell
        // refresh.
        PlayableEvent moment = (PlayableEvent) value;
        // getActivity returns null when the fragment is detached, so the refresh is skipped then.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // Cell views may only be touched on the UI thread.
            activity.runOnUiThread(new CellAnimationRunnable(cell, 3));
        }
        return null;
    }
}
