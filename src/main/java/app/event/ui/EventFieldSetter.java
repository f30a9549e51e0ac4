/*
 * Stores a string picked in a browser into the owning activity: kind 2 sets the current highlight
 * id, and any other kind sets the current event record id.
 */
package app.event.ui;

public final class EventFieldSetter implements LiveBrowserListener, DateHeaderViewHolder, RecordSwitchListener {
    public final int kind;
    public final FeedController controller;

    public EventFieldSetter(FeedController owner, int kind) {
        this.kind = kind;
        this.controller = owner;
    }

    public final void onStringSet(String val) {

        switch (kind) {
            case 2:

                this.controller.activity.currentHighlightId = val;
                return;
            default:

                this.controller.activity.currentEventRecordId = val;
                return;
        }
    }
}
