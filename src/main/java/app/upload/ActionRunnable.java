/*
 * Packs many small UI callbacks behind one Runnable so a single class can be posted to handlers
 * and timers. The constructor stores a target and a kind, and run casts the target to the type
 * that kind expects. A target of the wrong type makes the cast throw a ClassCastException. The
 * work covers player overlays, progress and clip looping, once-a-second frame capture, the exit
 * dialog and opening the upload drawer. Kinds with no case reach the default branch, which always
 * throws.
 */
package app.upload;

import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;

import app.billing.PlayableEvent;
import app.camera.options.SegmentedOptionHolder;
import app.event.ui.VideoSlotScheduler;
import app.event.ui.VideoSlotListener;
import app.playlist.BitmapHolder;
import app.playlist.NetworkCallback;
import app.playlist.PlayerClipListener;
import app.playlist.SeekWindow;
import app.playlist.UiTimerTask;
import app.playlist.VideoSizeMonitor;
import app.callback.MapBuilder;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.lanvalio.video.ClipWindowView;
import com.lanvalio.video.MomentMarkerView;
import com.lanvalio.video.VideoController;
import com.lanvalio.video.VideoPlayerActivity;

import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Timer;

import kotlin.jvm.functions.Function0;

import v8.q_2;
import v8.s_2;

/** Runs one of several small UI actions, selected by {@code kind}, on {@code target}. */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int n) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final void run() {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            default: {
                MapBuilder.consume(object);
                // Unknown kinds end here, and throwing null raises a NullPointerException.
                throw null;
            }
            case 9: {
                app.sdk.SdkLambdas.run((SentryFrameMetricsCollector) object, "lambda$new$1", app.sdk.SdkLambdas.field(object, "logger"));
                return;
            }
            case 8: {
                SegmentedOptionHolder segmentedOptionHolder = (SegmentedOptionHolder) object;
                segmentedOptionHolder.needsRefresh = true;
                return;
            }
            case 7: {
                VideoPlayerActivity activity = (VideoPlayerActivity) object;
                VideoController videoController = activity.videoController;
                // The exitPending flag is set before the dialog is shown, so repeated triggers
                // open it at most once; a missing controller leaves the flag unset.
                if (videoController == null || activity.exitPending) return;
                activity.exitPending = true;
                Player player = videoController.player;
                // Playback is paused only if it is running. The progress timer is then cancelled
                // and its reference cleared, so progress stops updating while the dialog is up.
                if (player != null && player.isPlaying()) {
                    videoController.player.setPlayWhenReady(false);
                    VideoSlotListener progressTimerHolder = videoController.progressTimerHolder;
                    if (progressTimerHolder != null) {
                        VideoSlotScheduler scheduler = progressTimerHolder.scheduler;
                        Timer timer = scheduler.timer;
                        if (timer != null) {
                            timer.cancel();
                            scheduler.timer = null;
                        }
                    }
                }
                PlayableEvent event = activity.event;
                activity.showSizedDialog(new NetworkCallback(activity, 6), event);
                return;
            }
            case 6: {
                ((UiTimerTask) object).controller.updateProgress();
                return;
            }
            case 5: {
                UiTimerTask uiTimerTask = (UiTimerTask) object;
                VideoController controller = uiTimerTask.controller;
                // Clearing hideTimer after the overlays hide drops the reference to the timer that
                // has just fired.
                controller.setOverlaysVisible(false);
                controller.hideTimer = null;
                return;
            }
            case 4: {
                VideoController controller = (VideoController) object;
                // The pending hide timer is cancelled before the playlist opens and a new
                // auto-hide is scheduled, so the overlays stay up for a full period from now.
                controller.cancelHideTimer();
                controller.setPlaylistOpen(true);
                controller.scheduleAutoHide();
                return;
            }
            case 3: {
                VideoSizeMonitor monitor = (VideoSizeMonitor) object;
                Player player = monitor.player;
                if (player == null) return;
                TextureView textureView = monitor.textureView;
                if (textureView == null) return;
                try {
                    long l10 = player.getCurrentPosition();
                    long l11 = 1000L;
                    // The position is floored to a whole second, e.g. 3456 ms becomes key 3000, so
                    // at most one frame is captured per second of playback.
                    long l12 = l10 / l11 * l11;
                    LinkedHashMap frames = monitor.frames;
                    if (frames.get(l12) == null) {
                        VideoSize videoSize = monitor.videoSize;
                        // The bitmap is sized from the stored video size, not the view, and the
                        // captured frame is kept under the second key.
                        Bitmap bitmap = Bitmap.createBitmap(videoSize.width, videoSize.height, Bitmap.Config.ARGB_8888);
                        textureView.getBitmap(bitmap);
                        frames.put(l12, new BitmapHolder(bitmap));
                        ArrayList list = s_2.L1((Collection) s_2.C1((Iterable) frames.keySet()));
                        // drop the oldest frames beyond the limit
                        while (list.size() > monitor.maxFrames) {
                            frames.remove(q_2.j1(list));
                        }
                        Function0 onFramesChanged = monitor.onFramesChanged;
                        if (onFramesChanged != null) {
                            onFramesChanged.invoke();
                        }
                    }
                    return;
                }
                catch (Exception exception) {
                    // frame capture is best-effort
                    return;
                }
            }
            case 2: {
                View view = (MomentMarkerView) object;
                view.invalidate();
                return;
            }
            case 1: {
                PlayerClipListener clipListener = (PlayerClipListener) object;
                Player player = clipListener.player;
                if (player == null) return;
                long l15 = player.getCurrentPosition();
                ((ClipWindowView) clipListener.getViews().clipView).setCurrentTime(l15);
                SeekWindow seekWindow = clipListener.getClickWindow();
                // This loops a clip: once playback passes windowEnd, the player jumps back to the
                // window's position. Nothing happens while paused or with no window.
                if (seekWindow == null || !player.isPlaying() || l15 <= seekWindow.windowEnd) return;
                player.seekTo(seekWindow.position);
                return;
            }
            case 0:
        }
        // Kind 0 falls through the switch to here and slides the upload drawer open.
        UploadQueueDrawer drawer = (UploadQueueDrawer) object;
        drawer.animateDrawer(true, null);
    }
}
