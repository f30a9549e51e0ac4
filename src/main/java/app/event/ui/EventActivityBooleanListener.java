/*
 * Carries a true or false answer about one Moment back into EventActivity, and the mode given at
 * construction picks the action. Mode 0 shares the moment's video clip together with the
 * activity's current event, and does so only when the answer is true. Every other mode passes the
 * answer, true or false, with the moment to EventActivity.onDownloadConfirmed.
 */
package app.event.ui;

import app.billing.Moment;
import app.core.BooleanCallback;
import com.lanvalio.event.EventActivity;

public final class EventActivityBooleanListener implements BooleanCallback {
    public final EventActivity activity;
    public final Moment pendingItem;
    public final int mode;

    public EventActivityBooleanListener(EventActivity eventActivity, Moment moment, int i) {
        this.mode = i;
        this.activity = eventActivity;
        this.pendingItem = moment;
    }

    @Override // app.core.BooleanCallback
    public final void onResult(Boolean bool) {
        int i = this.mode;
        Moment moment = this.pendingItem;
        EventActivity eventActivity = this.activity;
        switch (i) {
            case 0:
                if (bool.booleanValue()) {
                    eventActivity.shareVideoClip(moment, eventActivity.event);
                    return;
                }
                return;
            default:
                EventActivity.onDownloadConfirmed(eventActivity, moment, bool);
                return;
        }
    }
}
