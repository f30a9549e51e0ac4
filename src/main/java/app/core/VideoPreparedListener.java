/*
 * Starts a muted preview once the player is prepared, provided a URI is set and both the video and
 * the view have a non-zero size. It scales the view so the video fills it and seeks to the
 * preview's timestamp. It then passes the player and view to the optional sizeListener.
 */
package app.core;

import android.media.MediaPlayer;
import android.widget.VideoView;

import kotlin.jvm.functions.Function2;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerController owner;
    public final VideoView view;

    public VideoPreparedListener(VideoPlayerController videoPlayerController, VideoView videoView) {
        this.owner = videoPlayerController;
        this.view = videoView;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayerController videoPlayerController = this.owner;
        VideoView view = this.view;
        if (videoPlayerController.currentUri != null && mediaPlayer.getVideoWidth() != 0 && mediaPlayer.getVideoHeight() != 0 && view.getWidth() != 0 && view.getHeight() != 0) {
            // Scale the view so that the video covers it without distortion
            float ratio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight() / ((float) view.getWidth() / view.getHeight());
            // Example: a 1920x1080 video in a 1080x1080 view gives 1.778 / 1.0 = 1.778, so the
            // width is stretched 1.778 times; a 1080x1920 video gives 0.5625, so the height is
            // scaled by 1.778 instead.
            if (ratio >= 1.0f) {
                view.setScaleX(ratio);
                view.setScaleY(1.0f);
            } else {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f / ratio);
            }
            mediaPlayer.setVolume(0.0f, 0.0f);
            UriReference uriReference = videoPlayerController.preview;
            Long timestamp = uriReference != null ? uriReference.timestamp : null;
            long time = timestamp != null ? timestamp.longValue() : 0L;
            // A negative timestamp is a percentage of the duration
            int position = time < 0 ? view.getDuration() * -(int) time / 100 : (int) time;
            if (position > 0) {
                view.seekTo(position);
            }
            view.start();
            Function2 sizeListener = videoPlayerController.sizeListener;
            if (sizeListener != null) {
                sizeListener.invoke(mediaPlayer, view);
            }
        }
    }
}
