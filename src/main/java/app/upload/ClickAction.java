/*
 * Handles clicks on the upload drawer's buttons, with kind choosing the action. Kind 0 pauses the
 * queue, 1 resumes it, 2 asks before cancelling all uploads, and any other kind dismisses the
 * drawer. Pause and resume act on the shared queue from AppState, and each does nothing if the
 * queue is in the state it would leave.
 */
package app.upload;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.billing.AppState;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.android.R;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final UploadQueueDrawer owner;

    public ClickAction(UploadQueueDrawer uploadQueueDrawer, int n) {
        this.kind = n;
        this.owner = uploadQueueDrawer;
    }

    @Override
    public final void onClick(View view) {
        UploadQueueDrawer drawer = this.owner;
        int n = this.kind;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    drawer.dismiss();
                    return;
                }
                Activity activity = drawer.activity;
                if (activity != null) {
                    // A missing activity means no dialog is shown. Here "yes" sits on the negative
                    // button with the confirm handler, and "no" is the positive button with no
                    // listener, so it only closes the dialog.
                    AlertDialog.Builder builder = new SafeAlertDialogBuilder(activity);
                    AlertDialog.Builder titled = builder.setTitle(drawer.activity.getString(R.string.cancel_uploads));
                    AlertDialog.Builder withMessage = titled.setMessage(drawer.activity.getString(R.string.cancel_all_confirm))
                            .setCancelable(true);
                    AlertDialog.Builder withNegative = withMessage.setNegativeButton(drawer.activity.getString(R.string.yes),
                            new com.facebook.login.b_2(drawer, 10));
                    withNegative.setPositiveButton(drawer.activity.getString(R.string.no), null).show();
                }
                return;
            }
            if (AppState.getUploadQueue().isBlocked()) {
                // If the first task has an error, the tasks are detached before running is set and
                // the next task resumed, so the errored task is not simply retried.
                if (AppState.getUploadQueue().hasFirstTaskError()) {
                    AppState.getUploadQueue().detachTasks();
                }
                UploadQueue uploadQueue = AppState.getUploadQueue();
                uploadQueue.running = true;
                uploadQueue.resumeNext();
            }
            return;
        }
        if (!AppState.getUploadQueue().isBlocked()) {
            UploadQueue uploadQueue = AppState.getUploadQueue();
            // Pausing clears running, pauses only the first task if there is one, and saves state
            // so the pause persists.
            uploadQueue.running = false;
            VideoUploadTask task = uploadQueue.firstTask();
            if (task != null) {
                task.pause();
            }
            uploadQueue.saveState();
        }
    }
}
