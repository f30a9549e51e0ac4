package app.playlist;

import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.functions.Function0;
import app.ui2.BitrateTask;

/**
 * Watches a player's texture view with a timer that runs once a second.
 */
public final class VideoSizeMonitor {

    public final VideoSize videoSize;
    public final int maxFrames;
    public final TextureView textureView;
    public final Player player;
    public final LinkedHashMap frames;
    public final Handler handler;

    public Timer timer;
    public Function0 onFramesChanged;


    public VideoSizeMonitor(StyledPlayerView playerView, VideoSize videoSize) {
        this.videoSize = videoSize;
        // At most 600 frames are kept, one a second (see ActionRunnable kind 3).
        this.maxFrames = 600;
        final View surfaceView = playerView != null ? playerView.getVideoSurfaceView() : null;
        // Only a TextureView can be polled, so any other surface leaves this null and polling
        // never starts.
        this.textureView = surfaceView instanceof TextureView ? (TextureView) surfaceView : null;
        this.player = playerView != null ? playerView.getPlayer() : null;
        this.frames = new LinkedHashMap();
        // Uses the main looper so tick work can touch views from the timer thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** Starts the timer, if there is a texture view and no timer is running yet. */
    public final void startPolling() {
        final TextureView textureView = this.textureView;
        if (textureView == null) {
            return;
        } else if (this.timer != null) {
            return;
        }
        this.timer = new Timer();
        TimerTask timerTask = new BitrateTask(this, 16);
        // Starts at once with no delay and then repeats every 1000 ms at a fixed rate.
        this.timer.scheduleAtFixedRate(timerTask, 0L, 1000L);
    }
}
