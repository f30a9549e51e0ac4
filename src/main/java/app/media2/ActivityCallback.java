package app.media2;

import options.CameraOptionListener;

/**
 * Holds the activity for the camera options callbacks.
 */
public final class ActivityCallback implements CameraOptionListener {
    public final VideoRecordActivity activity;

    public ActivityCallback(VideoRecordActivity activity) {
        this.activity = activity;
    }
}
