/*
 * On a player error, hides the video view by setting its alpha to 0, which keeps its layout space.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoView videoView;

    public VideoErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        View view = this.videoView;
        view.setAlpha(0.0f);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
