/*
 * Routes touches for several screens through one listener; kind decides both how target is cast
 * and what the touch does. Kind 0 animates an EventActivity's click button, and kind 1 feeds a
 * ScoreCounter's gesture detector. Kind 2 and the default drag a view around a VideoRecordActivity
 * or a VideoPlayerActivity. Kind 3 drives a VideoController's scrubbing, panning, zooming and
 * playlist. A target that does not match its kind throws ClassCastException on the first touch.
 * The drag branches keep the start position and finger offset in fields of the target activity,
 * written on ACTION_DOWN and read by later events of the same gesture.
 */
package app.event.ui;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.GestureDetectorCompat;

import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.video.VideoController;
import com.lanvalio.video.VideoPlayerActivity;

import app.media2.VideoRecordActivity;
import app.scoreboard.ScoreCounter;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Its runtime type must match kind, since each branch casts it.
     */
    public final Object target;

    public ViewTouchListener(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        boolean consumed = false;

        switch (kind) {
            case 0: {

                EventActivity activity = (EventActivity) target;
                // The press animation plays only while clicks are enabled and the button is
                // visible, and only on down and up; any other action returns false at once.
                if (activity.isClickEnabled()) {
                    int animationId;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        animationId = R.anim.click_down;
                    } else {
                        if (event.getAction() != MotionEvent.ACTION_UP)
                            return false;
                        animationId = R.anim.click_up;
                    }
                    if (activity.clickButton.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(activity, animationId);
                        activity.clickButton.startAnimation(animation);
                    }
                }
                // Always false, so the touch still reaches the view's own touch and click
                // handling.
                return false;
            }
            case 1: {

                ScoreCounter scoreCounter = (ScoreCounter) target;
                // Anything the gesture detector takes is consumed. An unhandled up (masked action
                // 1 is ACTION_UP) performs a click and is consumed, and other unhandled actions
                // return false.
                if (!scoreCounter.gestureDetector.onTouchEvent(event)) {
                    if (event.getActionMasked() != 1)
                        return false;

                    v.performClick();
                }

                return true;
            }
            case 2: {

                VideoRecordActivity videoRecordActivity = (VideoRecordActivity) target;

                int action = event.getActionMasked();
                float parentWidth;
                float parentHeight;
                float childHeight;
                float childWidth;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // touchX and pinchScale hold the view's start position, and zoomStart and
                        // zoomLevel hold the offset from the finger's raw screen position to the
                        // view's position.
                        videoRecordActivity.touchX = v.getX();
                        videoRecordActivity.pinchScale = v.getY();
                        videoRecordActivity.zoomStart = videoRecordActivity.touchX - event.getRawX();
                        videoRecordActivity.zoomLevel = videoRecordActivity.pinchScale - event.getRawY();
                        consumed = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // keep the view inside the screen
                        parentHeight = videoRecordActivity.getResources().getDisplayMetrics().heightPixels;
                        parentWidth = videoRecordActivity.getResources().getDisplayMetrics().widthPixels;
                        childHeight = v.getHeight();
                        childWidth = v.getWidth();

                        float maxHeight = (float) parentHeight - childHeight;
                        // The new position is finger plus offset, clamped between 0 and screen
                        // size minus view size. On a 1080-pixel-wide screen, a 200-pixel view
                        // stops at 880 even if the finger would place it at 950.
                        float newY = Math.min(Math.max(event.getRawY() + videoRecordActivity.zoomLevel, 0), maxHeight);
                        v.setY((float) newY);

                        float maxWidth = (float) parentWidth - childWidth;
                        float newX = Math.min(Math.max(event.getRawX() + videoRecordActivity.zoomStart, 0), maxWidth);
                        v.setX(newX);
                        consumed = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 5 pixels of the start on both axes counts as a tap and
                        // performs a click; a longer drag is still consumed.
                        if (Math.abs(videoRecordActivity.touchX - v.getX()) < 5 && Math.abs(videoRecordActivity.pinchScale - v.getY()) < 5) {
                            v.performClick();
                        }
                        consumed = true;
                        break;
                }

                // Actions other than down, move and up, such as cancel, return false.
                return consumed;
            }
            case 3: {

                VideoController controller = (VideoController) target;
                // Without both detectors the touch is still consumed, but nothing else happens.
                if (controller.scaleDetector != null) {
                    GestureDetectorCompat gestureDetector = controller.gestureDetector;
                    if (gestureDetector != null) {
                        // The gesture detector sees the event only while not zoomed in, because
                        // the && short-circuits; the scale detector always sees it.
                        boolean handledByGesture = controller.zoomScale <= 1.0F && gestureDetector.onTouchEvent(event);
                        controller.scaleDetector.onTouchEvent(event);
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                controller.scheduleAutoHide();
                                Rect rect = new Rect();
                                controller.viewBinding.timeBar.getHitRect(rect);
                                // A down on the time bar starts scrubbing if swiping is enabled
                                // and no reel is loading: the play button hides, playback pauses
                                // and the player seeks to the touch.
                                if (controller.isSwipeEnabled && rect.contains((int) event.getX(), (int) event.getY())
                                        && !controller.isLoadingReel) {
                                    controller.isScrubbing = true;
                                    controller.viewBinding.play.setVisibility(View.GONE);
                                    controller.player.setPlayWhenReady(false);
                                    controller.player.pause();
                                    controller.seekToTouch(event);
                                } else if (controller.zoomScale > 1.0 && !controller.isScaling) {
                                    // remember where panning of the zoomed video starts
                                    PointF panStart = controller.translationOrigin;
                                    panStart.x = controller.playerView.getTranslationX();
                                    panStart.y = controller.playerView.getTranslationY();
                                    PointF touchStart = controller.pivot;
                                    touchStart.x = event.getX();
                                    touchStart.y = event.getY();
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Every move goes to onPanTouch, whichever mode the down started.
                                controller.onPanTouch(event);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // Release or cancel either closes the playlist, or ends a pan or a
                                // scrub, and only a scrub resumes playback; a handled gesture
                                // skips both.
                                if (!handledByGesture && !controller.isScaling) {
                                    if (controller.isPlaylistOpen) {
                                        controller.setPlaylistOpen(false);
                                    } else {
                                        if (controller.isScrubbing) {
                                            controller.scheduleAutoHide();
                                            controller.player.setPlayWhenReady(true);
                                        }
                                        controller.onPanTouch(event);
                                        controller.isScrubbing = false;
                                        controller.viewBinding.play.setVisibility(View.VISIBLE);
                                    }
                                }
                                // isScaling is cleared on every release or cancel, after the check
                                // above has used it to skip release handling.
                                controller.isScaling = false;
                                break;
                        }
                    }
                }
                // This branch consumes every touch.
                return true;
            }
            default: {

                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
                // Handle touch for dragging the overlay
                int action = event.getActionMasked();
                float parentWidth;
                float parentHeight;
                float childHeight;
                float childWidth;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Uses the same drag scheme as kind 2, with overlayX and overlayY as the
                        // start position and dragX and dragY as the finger offset.
                        videoPlayerActivity.overlayX = v.getX();
                        videoPlayerActivity.overlayY = v.getY();
                        videoPlayerActivity.dragX = videoPlayerActivity.overlayX - event.getRawX();
                        videoPlayerActivity.dragY = videoPlayerActivity.overlayY - event.getRawY();
                        consumed = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // keep the view inside the screen
                        parentHeight = videoPlayerActivity.getResources().getDisplayMetrics().heightPixels;
                        parentWidth = videoPlayerActivity.getResources().getDisplayMetrics().widthPixels;
                        childHeight = v.getHeight();
                        childWidth = v.getWidth();

                        float maxHeight = (float) parentHeight - childHeight;
                        float newY = Math.min(Math.max(event.getRawY() + videoPlayerActivity.dragY, 0), maxHeight);
                        v.setY((float) newY);

                        float maxWidth = (float) parentWidth - childWidth;
                        float newX = Math.min(Math.max(event.getRawX() + videoPlayerActivity.dragX, 0), maxWidth);
                        v.setX(newX);
                        consumed = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // With under 5 pixels of movement on both axes, the release is a tap and
                        // clicks the overlay.
                        if (Math.abs(videoPlayerActivity.overlayX - v.getX()) < 5 && Math.abs(videoPlayerActivity.overlayY - v.getY()) < 5) {
                            v.performClick();
                        }
                        consumed = true;
                        break;
                }
                return consumed;
            }
        }
    }
}
