/*
 * Layout-change listener that re-aligns EventActivity's anchor each time the watched view is laid
 * out. The mode stored at construction selects a branch, but both branches call
 * alignAnchorToButton.
 */
package app.event.ui;

import android.view.View;

import com.lanvalio.event.EventActivity;

public final class EventActivityLayoutListener implements View.OnLayoutChangeListener {
    public final EventActivity activity;
    public final int mode;

    public EventActivityLayoutListener(EventActivity eventActivity, int i) {
        this.mode = i;
        this.activity = eventActivity;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = this.mode;
        EventActivity eventActivity = this.activity;
        switch (i9) {
            case 0:
                int i10 = EventActivity.DEFAULT_VALUE2;
                eventActivity.alignAnchorToButton();
                return;
            default:
                int i11 = EventActivity.DEFAULT_VALUE2;
                eventActivity.alignAnchorToButton();
                return;
        }
    }
}
