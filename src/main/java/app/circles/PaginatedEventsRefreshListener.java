/*
 * Reloads the activity's events whenever an observed object loads or is removed; the ready
 * callback does nothing.
 */
package app.circles;

import app.billing.Moment;
import app.social.Callback2;
import social.ObjectCallback;

import com.lanvalio.circles.PaginatedEventsActivity;

import java.util.Set;

public final class PaginatedEventsRefreshListener implements ObjectCallback, Callback2 {
    /**
     * EventCellListener also reaches the activity through this field.
     */
    public final PaginatedEventsActivity activity;

    public PaginatedEventsRefreshListener(PaginatedEventsActivity paginatedEventsActivity) {
        this.activity = paginatedEventsActivity;
    }

    @Override
    public void onLoaded(Moment object, Set modifiedKeys) {
        int i = PaginatedEventsActivity.INIT_STATE;
        this.activity.reloadEvents();
    }

    @Override
    public void onReady(Moment object) {
    }

    @Override
    public void onRemoved(Moment object) {
        this.activity.reloadEvents();
    }
}
