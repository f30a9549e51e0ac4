/*
 * Handles the event editor's buttons by mode: 0 saves, 1 cancels and closes, and any other value
 * asks for delete confirmation.
 */
package app.event.ui;

import android.view.View;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.android.R;
import com.lanvalio.event.EventEditActivity;

public final class EventEditClickListener implements View.OnClickListener {

    public final int mode;
    public final EventEditActivity activity;

    public EventEditClickListener(EventEditActivity eventEditActivity, int i) {
        this.mode = i;
        this.activity = eventEditActivity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        EventEditActivity eventEditActivity = this.activity;
        switch (this.mode) {
            case 0:
                i = EventEditActivity.DEFAULT_INDEX;
                eventEditActivity.saveEvent();
                return;
            case 1:
                i = EventEditActivity.DEFAULT_INDEX;
                // 0 is Activity.RESULT_CANCELED, which tells the caller nothing was saved.
                eventEditActivity.setResult(0);
                eventEditActivity.finish();
                return;
            default:
                i = EventEditActivity.DEFAULT_INDEX;
                eventEditActivity.getClass();
                SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(eventEditActivity);
                // Nothing is deleted here. The positive button's EventEditDialogListener with
                // action 0 sends the delete, and action 1 on the negative button closes the
                // dialog.
                safeAlertDialogBuilder.setTitle(eventEditActivity.getString(R.string.delete_event)).setMessage(eventEditActivity.getString(R.string.delete_event_text)).setPositiveButton(eventEditActivity.getString(R.string.delete), new EventEditDialogListener(eventEditActivity, 0)).setNegativeButton(eventEditActivity.getString(R.string.cancel), new EventEditDialogListener(eventEditActivity, 1)).show();
        }
    }
}
