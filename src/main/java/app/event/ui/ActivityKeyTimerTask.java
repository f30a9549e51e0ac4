/*
 * Schedules work that is tied to an activity and a key. When the timer fires, the stored activity
 * and key are passed to a runnable that runs on the UI thread.
 */
package app.event.ui;

import android.app.Activity;

import com.lanvalio.event.EventActivity;

import u8.Intrinsics;

import java.util.TimerTask;

public final class ActivityKeyTimerTask extends TimerTask {
    public final EventActivity activity;
    public final String key;

    public ActivityKeyTimerTask(EventActivity activity, String str) {
        this.activity = activity;
        Intrinsics.checkNotNullParameter(str, "key");
        this.key = str;
    }

    @Override
    public final void run() {
        Activity target = this.activity;
        // The hand-off to runOnUiThread is needed because TimerTask.run executes on the Timer's
        // background thread, where touching views is not allowed.
        target.runOnUiThread(new com.google.android.exoplayer2.video.spherical.b_2(12, target, this.key));
    }
}
