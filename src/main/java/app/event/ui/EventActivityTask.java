/*
 * Runnable that performs one of several UI updates on the event activity, chosen by a mode number
 * fixed at construction. Modes 0 to 5 each call specific activity methods or read upload queue
 * state, and every other mode refreshes the whole UI. The runnable keeps no state beyond the
 * activity and the mode.
 */
package app.event.ui;

import android.content.res.ColorStateList;
import android.widget.ImageButton;

import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import app.billing.AppState;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.ui2.DialogDismissListener;

public final class EventActivityTask implements Runnable {
    public final EventActivity activity;
    public final int mode;

    public EventActivityTask(EventActivity eventActivity, int i) {
        this.mode = i;
        this.activity = eventActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        EventActivity eventActivity = this.activity;
        switch (i) {
            case 0:
                eventActivity.updateCameraPlaceholder();
                break;
            case 1:
                // upload queue button: hidden when empty, tinted by queue state
                ImageButton imageButton = (ImageButton) eventActivity.findViewById(R.id.action_upload_queue);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the button takes no space
                // while the queue holds no tasks.
                imageButton.setVisibility(AppState.getUploadQueue().snapshotTasks().isEmpty() ? 8 : 0);
                boolean hasFailed = AppState.getUploadQueue().hasFirstTaskError();
                boolean isLowBattery = AppState.getUploadQueue().isBlocked();
                // Tint priority: a failed first task shows red, otherwise a blocked queue shows
                // battery yellow, otherwise the tint is white.
                imageButton.setImageTintList(ColorStateList.valueOf(eventActivity.getResources().getColor(hasFailed ? R.color.red : isLowBattery ? R.color.batteryYellow : R.color.white)));
                break;
            case 2:
                // Modes 2 and 3 do the same thing: they re-enable the click button.
                eventActivity.clickButton.setEnabled(true);
                break;
            case 3:
                eventActivity.clickButton.setEnabled(true);
                break;
            case 4:
                eventActivity.updateHeaderLayout();
                eventActivity.updateCaptureButton();
                break;
            case 5:
                eventActivity.hideWaitView();
                // After hiding the wait view, this confirms the report with a dialog whose OK
                // button gets a dismiss listener.
                new SafeAlertDialogBuilder(eventActivity).setTitle(eventActivity.getString(R.string.report_success)).setMessage(eventActivity.getString(R.string.thank_report)).setPositiveButton(eventActivity.getString(R.string.ok), new DialogDismissListener(17)).show();
                break;
            default:
                // Any mode outside 0 to 5 ends up here.
                eventActivity.refreshUi();
                break;
        }
    }
}
