/*
 * When playback ends, hides the video view by setting its alpha to 0, which keeps its place in the
 * layout; VideoInfoListener sets a VideoView's alpha back to 1 once a first frame renders.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoView videoView;

    public VideoCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        View view = this.videoView;
        view.setAlpha(0.0f);
    }
}
