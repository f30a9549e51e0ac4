package app.event.ui;

import android.graphics.PointF;

import com.lanvalio.event.EventActivity;

/**
 * Moves the event screen's click button along while it is dragged in the button edit fragment.
 */
public final class EventActivityBridge implements BaseballClickListener {
    public final EventActivity activity;

    public EventActivityBridge(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEditButtonPosition(PointF position) {
        // position is on screen; the button is placed relative to the screen's root view
        int[] origin = new int[2];
        this.activity.viewHolder.root.getLocationOnScreen(origin);
        this.activity.clickButton.setX(position.x - origin[0]);
        this.activity.clickButton.setY(position.y - origin[1]);
    }

}
