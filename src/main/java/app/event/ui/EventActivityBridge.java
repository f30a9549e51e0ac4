package app.event.ui;

import com.lanvalio.event.EventActivity;

/**
 * Only holds the activity; it overrides nothing from BaseballClickListener.
 */
public final class EventActivityBridge implements BaseballClickListener {
    public final EventActivity activity;

    public EventActivityBridge(EventActivity activity) {
        this.activity = activity;
    }

}
