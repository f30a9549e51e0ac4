/*
 * Reacts to a hardware button's single click, double click or hold for one of two screens: mode 0
 * serves EventActivity and any other mode serves VideoRecordActivity.
 */
package app.event.ui;

import app.button.ButtonDevice;
import app.button.ButtonEventAdapter;
import app.core.BaseActivity;
import app.media2.DeferredAction;
import app.media2.VideoRecordActivity;

import com.lanvalio.event.EventActivity;

public final class PlayerStateListener extends ButtonEventAdapter {

    public final int mode;
    public final BaseActivity owner;

    /**
     * The owner must match the mode, because the callback casts it to the type that mode expects.
     */
    public PlayerStateListener(BaseActivity scoreActivity, int i) {
        this.mode = i;
        this.owner = scoreActivity;
    }

    @Override
    public final void onButtonSingleOrDoubleClickOrHold(ButtonDevice buttonDevice, boolean z) {
        switch (this.mode) {
            case 0:
                // Events with the flag false are ignored. When it is true, the work is posted to
                // the UI thread instead of running inside the callback.
                if (z) {
                    ((EventActivity) this.owner).runOnUiThread(new com.google.android.exoplayer2.source.smoothstreaming.a_2(this, 14));
                    return;
                }
                return;
            default:
                u8.l_2.y(buttonDevice, "button");
                if (z) {
                    VideoRecordActivity videoRecordActivity = (VideoRecordActivity) this.owner;
                    videoRecordActivity.runOnMainThread(new DeferredAction(videoRecordActivity, 22));
                    return;
                }
                return;
        }
    }
}
