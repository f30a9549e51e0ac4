/*
 * Holds the arguments of a pending download and acts on the yes/no answer of a dialog. A yes
 * passes the stored playlist key, key, clip and position unchanged to the activity's
 * startDownload. A no closes the activity.
 */
package app.playlist;

import app.billing.PlayableEvent;
import app.core.BooleanCallback;
import com.lanvalio.video.VideoPlayerActivity;

public final class PlaybackCallback implements BooleanCallback {
    public final VideoPlayerActivity activity;
    public final String playlistKey;
    public final String key;
    public final PlayableEvent clip;
    public final long position;

    public PlaybackCallback(VideoPlayerActivity activity, String playlistKey, String key, PlayableEvent clip, long position) {
        this.activity = activity;
        this.playlistKey = playlistKey;
        this.key = key;
        this.clip = clip;
        this.position = position;
    }

    @Override
    public void onResult(Boolean b) {
        String playlistKey = this.playlistKey;
        String key = this.key;
        PlayableEvent clip = this.clip;
        long position = this.position;
        int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
        VideoPlayerActivity activity = this.activity;
        // The boxed answer is unboxed here, so it must not be null.
        if (b) {
            activity.startDownload(playlistKey, key, clip, position);
        } else {
            activity.finish();
        }
    }
}
