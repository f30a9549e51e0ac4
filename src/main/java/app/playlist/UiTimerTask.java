/*
 * Timer task that moves work from the timer's background thread to the UI thread: each run posts
 * an ActionRunnable to the controller fragment's activity, with code 5 for kind 0 and code 6 for
 * any other kind.
 */
package app.playlist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.upload.ActionRunnable;

import com.lanvalio.video.VideoController;

import java.util.TimerTask;

public final class UiTimerTask extends TimerTask {
    public final int kind;
    public final VideoController controller;

    public UiTimerTask(VideoController videoController, int i) {
        this.kind = i;
        this.controller = videoController;
    }

    /**
     * Runs on the Timer thread, so UI work must not happen here directly.
     */
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Fragment fragment = this.controller;
        switch (i) {
            case 0:
                // Every kind skips the post when the fragment is detached.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ActionRunnable(this, 5));
                    return;
                }
                return;
            default:
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ActionRunnable(this, 6));
                }
                return;
        }
    }
}
