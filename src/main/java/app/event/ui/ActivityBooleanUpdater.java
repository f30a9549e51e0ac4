/*
 * Callback that stores a Boolean result on the event activity as its cached admin flag, then
 * redraws the activity's item list so cells see the new value.
 */
package app.event.ui;

import com.lanvalio.event.EventActivity;

import kotlin.jvm.functions.Function1;

public final class ActivityBooleanUpdater implements Function1 {
    public final EventActivity activity;

    public ActivityBooleanUpdater(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Boolean argument throws ClassCastException at this cast; null is stored as is.
        this.activity.cachedAdminFlag = (Boolean) obj;
        this.activity.itemsAdapter.notifyDataSetChanged();
        return null;
    }
}
