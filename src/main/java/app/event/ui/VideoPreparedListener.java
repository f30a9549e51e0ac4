/*
 * Prepared listener for the closed-event VideoView. It keeps the MediaPlayer on the fragment,
 * mutes it, applies default playback parameters where the platform supports them, and starts the
 * video again if the fragment still expects playback.
 */
package app.event.ui;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final EventClosedFragment host;

    public VideoPreparedListener(EventClosedFragment screen) {
        host = screen;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        EventClosedFragment fragment = host;
        fragment.player = mediaPlayer;
        // Both channels are set to zero, so the preview always plays silently.
        mediaPlayer.setVolume(0.0f, 0.0f);
        // setPlaybackParams exists only from API 23. Failures there are swallowed so preparation
        // still finishes.
        if (Build.VERSION.SDK_INT >= 23) {
            PlaybackParams params = new PlaybackParams();
            params.allowDefaults();
            try {
                fragment.player.setPlaybackParams(params);
            } catch (Exception ignored) {
                // Playback parameters could not be applied; playback continues without them.
            }
        }
        // Preparation can finish after playback was stopped or cancelled. Checking playing keeps a
        // stopped video from restarting.
        if (fragment.playing) {
            fragment.videoView.start();
        }
    }
}
