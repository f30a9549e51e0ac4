/*
 * Cancelling the video download dialog first records a "Clicked Action" analytics event against
 * the task's activity and then cancels the VideoDownloadTask with interruption allowed.
 */
package app.core;

import android.content.DialogInterface;

import analytics.Analytics;
import app.callback.MapBuilder;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final VideoDownloadTask task;

    public CancelListener(VideoDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Analytics.getInstance(task.activity)
                .track("Clicked Action",
                        MapBuilder.params(
                                "videoDownload", "location",
                                "Cancel", "text"));
        // The event is tracked before the cancel, while task.activity is still used by the task.
        task.cancel(true);
    }
}
