/*
 * Deferred action that, when invoked, hides the activity's wait view, seeks the controller's
 * player to the stored position and starts playback, then returns null.
 */
package app.playlist;

import com.lanvalio.video.VideoPlayerActivity;

import kotlin.jvm.functions.Function0;

public final class SeekAction implements Function0 {
    public final VideoPlayerActivity activity;
    public final long position;

    public SeekAction(VideoPlayerActivity activity, long position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public Object invoke() {
        int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
        this.activity.hideWaitView();
        // The seek comes before play, so playback starts from the stored position rather than from
        // where the player stood.
        this.activity.videoController.player.seekTo(this.position);
        this.activity.videoController.player.play();
        return null;
    }
}
