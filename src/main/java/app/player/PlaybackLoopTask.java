/*
 * A TimerTask that fires on the timer's thread and hands the seek-and-restart to the cell's
 * message queue, so the VideoView is touched only on the UI thread.
 */
package app.player;

import android.widget.VideoView;

import app.playlist.SeekWindow;

import com.lanvalio.reels.ReelClipCell;

import java.util.TimerTask;

/**
 * Runs at the end of each pass of a clip's loop preview: seeks the cell's video back to the
 * window's start and plays on, on the main thread.
 */
public final class PlaybackLoopTask extends TimerTask {
    public final ReelClipCell cell;
    public final SeekWindow seekWindow;

    public PlaybackLoopTask(ReelClipCell cell, SeekWindow seekWindow) {
        this.cell = cell;
        this.seekWindow = seekWindow;
    }

    @Override
    public final void run() {
        this.cell.post(() -> {
            VideoView videoView = this.cell.videoView;
            // The video view can be null by the time the posted code runs, and that pass is then
            // skipped.
            if (videoView != null) {
                // The long position is narrowed to the int milliseconds that seekTo takes.
                videoView.seekTo((int) this.seekWindow.position);
                videoView.start();
            }
        });
    }
}
