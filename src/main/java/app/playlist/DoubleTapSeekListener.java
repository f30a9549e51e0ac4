/*
 * Gesture handler for the player view. A double tap seeks 5000 ms back or forward depending on
 * which half of the view was tapped, and flashes the matching arrow and label; a confirmed single
 * tap toggles the overlays.
 */
package app.playlist;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.lanvalio.android.R;
import com.lanvalio.video.VideoController;

public final class DoubleTapSeekListener implements GestureDetector.OnDoubleTapListener {
    public final VideoController controller;

    public DoubleTapSeekListener(VideoController videoController) {
        this.controller = videoController;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        long j;
        VideoController videoController = this.controller;
        Player player = videoController.player;
        if (player == null) {
            return false;
        }
        // ExoPlayer reports C.TIME_UNSET while the duration is unknown, and the tap is then left
        // unhandled.
        if (player.getDuration() == -9223372036854775807L) {
            return false;
        }
        // left half seeks back, right half seeks forward
        if (((int) motionEvent.getX()) < videoController.viewBinding.getRoot().getWidth() / 2) {
            j = -5000;
        } else {
            j = 5000;
        }
        // Backward seeks stop at 0, so position 3000 minus 5000 gives 0; forward seeks are not
        // capped here.
        long max = Math.max(0L, videoController.player.getCurrentPosition() + j);
        videoController.player.seekTo(max);
        View view = videoController.viewBinding.fastForward;
        if (j < 0) {
            view = videoController.viewBinding.fastBackward;
        }
        view.setAlpha(1.0f);
        // Fades from fully opaque to invisible over 1000 ms; a new tap restarts the fade from 1.
        view.animate().alpha(0.0f).setDuration(1000L);
        // its word flashes with it
        View word = videoController.viewBinding.getRoot().findViewById(j < 0 ? R.id.fast_backward_label : R.id.fast_forward_label);
        word.setAlpha(1.0f);
        word.animate().alpha(0.0f).setDuration(1000L);
        return true;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Returns false, so the tap is not reported as consumed.
     */
    @Override // android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        VideoController videoController = this.controller;
        videoController.setOverlaysVisible(!videoController.controlsVisible);
        return false;
    }
}
