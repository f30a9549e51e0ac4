/*
 * Holds every argument of a download that has to wait for an access check. When the check reports
 * true, it forwards them unchanged to the activity's startDownload.
 */
package app.playlist;

import com.lanvalio.video.VideoPlayerActivity;

import app.billing.PlayableEvent;
import app.core.BooleanCallback;

/**
 * Download of a clip that waits for the login/access check; it starts only when access is granted.
 */
public final class DownloadAction implements BooleanCallback {
    public final VideoPlayerActivity activity;
    public final String clipKey;
    public final String url;
    public final PlayableEvent event;
    public final long startTime;

    public DownloadAction(VideoPlayerActivity activity, String clipKey, String url, PlayableEvent event, long startTime) {
        this.activity = activity;
        this.clipKey = clipKey;
        this.url = url;
        this.event = event;
        this.startTime = startTime;
    }

    @Override
    public void onResult(Boolean granted) {
        // Unboxing means a null result throws NullPointerException here. A false result does
        // nothing, so the download is dropped without any feedback.
        if (granted) {
            this.activity.startDownload(this.clipKey, this.url, this.event, this.startTime);
        }
    }
}
