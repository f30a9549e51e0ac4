/*
 * Holds the VideoRecordActivity a BaseballClickListener was made for; it overrides no listener
 * methods.
 */
package app.media2;

import app.camera.options.BaseballClickListener;

public final class ActivityCallback implements BaseballClickListener {
    public final VideoRecordActivity activity;

    public ActivityCallback(VideoRecordActivity activity) {
        this.activity = activity;
    }
}
