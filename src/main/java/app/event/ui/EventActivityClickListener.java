/*
 * Click handler for EventActivity whose action is set by the mode passed in. Mode 0 records a
 * click with both flags false, but only while the activity reports it is live; clicks at other
 * times do nothing. Any other mode builds a new UploadQueueDrawer on each click and attaches it to
 * the activity with a null second argument.
 */
package app.event.ui;

import android.view.View;

import app.upload.UploadQueueDrawer;
import com.lanvalio.event.EventActivity;

public final class EventActivityClickListener implements View.OnClickListener {
    public final EventActivity activity;
    public final int mode;

    public EventActivityClickListener(EventActivity eventActivity, int i) {
        this.mode = i;
        this.activity = eventActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        EventActivity eventActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = EventActivity.DEFAULT_VALUE2;
                if (eventActivity.isLive()) {
                    eventActivity.recordClick(false, false);
                    return;
                }
                return;
            default:
                int i3 = EventActivity.DEFAULT_VALUE2;
                eventActivity.getClass();
                new UploadQueueDrawer().attach(eventActivity, null);
                return;
        }
    }
}
