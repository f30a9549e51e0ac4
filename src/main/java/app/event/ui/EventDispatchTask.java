/*
 * Runnable that applies a moment change to EventActivity. Kind 0 unloads the moment by key. Any
 * other kind treats the request as a CachedMoment and, while holding the activity's lock, may
 * promote it to the current clip moment, drop its cached mapping, and mark the moment list dirty.
 */
package app.event.ui;

import app.billing.CachedMoment;
import app.billing.Moment;
import app.billing.OrderStatus;
import com.lanvalio.event.EventActivity;

public final class EventDispatchTask implements Runnable {
    public final int kind;
    public final EventActionHandler activity;
    public final Moment request;

    public EventDispatchTask(EventActionHandler activityRef, Moment request, int a) {
        this.kind = a;
        this.activity = activityRef;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((EventActivity) activity.target).unloadMoment(request.getKey());
                return;
            default:
                EventActionHandler handler = activity;
                Moment req = request;
                EventActivity eventActivity = (EventActivity) handler.target;
                CachedMoment cm = (CachedMoment) req;
                // Locking on the activity keeps the reads and writes of mediaCache, momentsById,
                // currentClipMoment and momentsDirty together relative to other code synchronized
                // on the same activity.
                synchronized (eventActivity) {
                    String key = (String) eventActivity.mediaCache.get(cm.key);
                    // A cache hit means the moment's key maps to an entry in momentsById. That
                    // entry and the cache mapping are removed, and the moment becomes the current
                    // clip.
                    if (key != null) {
                        eventActivity.currentClipMoment = cm;
                        eventActivity.momentsById.remove(key);
                        eventActivity.mediaCache.remove(cm.key);
                    }

                    // With no current clip, an open moment is taken as the current clip even
                    // without a cache hit.
                    if (eventActivity.currentClipMoment == null) {
                        if (cm.status == OrderStatus.open) {
                            eventActivity.currentClipMoment = cm;
                        }
                    }

                    // The dirty flag is set on every pass through this branch, even when nothing
                    // above changed.
                    eventActivity.momentsDirty = true;
                }
        }
    }
}
