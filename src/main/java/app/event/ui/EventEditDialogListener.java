package app.event.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import analytics.Analytics;
import app.callback.MapBuilder;
import app.comments.ActionCallback;

import com.lanvalio.event.EventEditActivity;
import com.lanvalio.event.EventInfoFragment;

public final class EventEditDialogListener implements DialogInterface.OnClickListener {

    /**
     * 0 confirms delete, 1 cancels delete, 2 focuses the name field, 3 opens the date picker, and
     * anything else opens the place picker.
     */
    public final int action;
    public final EventEditActivity activity;

    public EventEditDialogListener(EventEditActivity eventEditActivity, int i) {
        this.action = i;
        this.activity = eventEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonId) {
        int i;
        EventEditActivity activity = this.activity;
        switch (this.action) {
            case 0:
                i = EventEditActivity.DEFAULT_INDEX;
                activity.getClass();
                Analytics.getInstance(activity).track("Clicked Action", MapBuilder.params("eventDelete", "location", "OK", "text"));
                // Set before the request so it reflects the pending delete; the mode 5 error
                // callback resets it.
                activity.deleting = true;
                activity.api.delete("events/" + activity.eventKey, new ActionCallback(6, activity, activity.eventKey), new EventEditCallback(activity, 5));
                return;
            case 1:
                i = EventEditActivity.DEFAULT_INDEX;
                activity.getClass();
                dialogInterface.cancel();
                Analytics.getInstance(activity).track("Clicked Action", MapBuilder.params("eventDelete", "location", "Cancel", "text"));
                return;
            case 2:
                EventInfoFragment infoFragment = activity.infoFragment;
                infoFragment.binding.nameEdit.requestFocus();
                ((InputMethodManager) infoFragment.getActivity().getSystemService("input_method")).showSoftInput(infoFragment.binding.nameEdit, 1);
                return;
            case 3:
                activity.infoFragment.binding.sportView.open();
                return;
            default:
                EventInfoFragment infoFragment2 = activity.infoFragment;
                infoFragment2.openPlacePicker(infoFragment2.binding.location);
        }
    }
}
