/*
 * Runs a repeating pulse on a view as a chain of steps, where each step's end action creates the
 * runnable for the next. Step 0 returns the view to normal scale over 100 ms, step 1 grows it to
 * 1.2 times over 50 ms, and step 2 shrinks it back over 100 ms. Step 3 hands the view back to the
 * activity's pulseView with 800.
 */
package app.media2;

import android.view.View;

public final class AnimationRunnable implements Runnable {
    public final int step;
    public final VideoRecordActivity activity;
    public final View view;

    /**
     * The two-argument form starts at step 3, so it goes straight to pulseView.
     */
    public AnimationRunnable(View view, VideoRecordActivity videoRecordActivity) {
        this.step = 3;
        this.activity = videoRecordActivity;
        this.view = view;
    }

    public AnimationRunnable(View view, VideoRecordActivity videoRecordActivity, int step) {
        this.step = step;
        this.view = view;
        this.activity = videoRecordActivity;
    }

    @Override
    public final void run() {
        VideoRecordActivity videoRecordActivity = this.activity;
        View view = this.view;
        switch (this.step) {
            case 0:
                view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).setStartDelay(0L)
                        .withEndAction(new AnimationRunnable(view, videoRecordActivity, 1)).start();
                return;
            case 1:
                view.animate().scaleX(1.2F).scaleY(1.2F).setDuration(50L)
                        .withEndAction(new AnimationRunnable(view, videoRecordActivity, 2)).start();
                return;
            case 2:
                view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L)
                        .withEndAction(new AnimationRunnable(view, videoRecordActivity)).start();
                return;
            default:
                videoRecordActivity.pulseView(view, 800L);
                return;
        }
    }
}
