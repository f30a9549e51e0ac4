/*
 * Prepared-player callback that sets both left and right volume to zero as soon as the media is
 * ready.
 */
package app.event.ui;

import android.media.MediaPlayer;

public final class MutePlayerListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // ads play muted
        mediaPlayer.setVolume(0.0f, 0.0f);
    }
}
