/*
 * Opens the video player for one half of a two-event row: mode 0 opens the holder's left event,
 * any other mode opens the right one.
 */
package app.ui2;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {

    public final int mode;

    public final EventViewHolder2 target;

    public ViewClickListener(EventViewHolder2 eventViewHolder, int mode) {
        super();
        this.mode = mode;
        this.target = eventViewHolder;
    }

    @Override
    public final void onClick(View view) {
        final int mode = this.mode;
        EventViewHolder2 target = this.target;
        switch (mode) {
            case 0:
                // The event is read from the holder at click time, so a rebound holder opens its
                // current event.
                target.openVideoPlayer(target.leftEvent);
                break;
            default:
                target.openVideoPlayer(target.rightEvent);
        }
    }
}
