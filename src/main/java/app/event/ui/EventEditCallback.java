/*
 * Acts as both the data visitor and the Volley error listener for the event editor, with mode
 * choosing the branch. onNode fills the info, date, click-window and tag fragments from the loaded
 * event, then hides the progress view. refresh re-applies the click window for the chosen sport or
 * reloads the photo. onErrorResponse reports save, delete or update failures. Every branch works
 * on the shared EventEditActivity and its fragments.
 */
package app.event.ui;

import android.view.View;
import android.util.Log;
import android.widget.ProgressBar;

import app.billing.Moment;
import app.billing.NodeVisitor;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.event.ClickWindowFragment;
import com.lanvalio.event.EventEditActivity;
import com.lanvalio.event.EventInfoFragment;
import com.lanvalio.event.EventTagsFragment;
import com.lanvalio.event.TripleSliderView;

import java.util.ArrayList;
import java.util.Map;

public final class EventEditCallback implements NodeVisitor, Response.ErrorListener {

    /**
     * Chooses the branch in refresh and onErrorResponse; onNode does not read it.
     */
    public final int mode;
    public final EventEditActivity activity;

    public EventEditCallback(EventEditActivity eventEditActivity, int i) {
        this.mode = i;
        this.activity = eventEditActivity;
    }

    public final void refresh() {
        EventEditActivity eventEditActivity = this.activity;
        switch (this.mode) {
            // Mode 0 looks up the sport's window defaults in the click-window fragment's filters,
            // keyed by sport key.
            case 0:
                ClickWindowFragment clickWindowFragment = eventEditActivity.clickWindowFragment;
                String sportKey = eventEditActivity.infoFragment.getSportKey();
                // With no sport chosen, the window falls back to 10000 before and 10000 after.
                if (sportKey == null) {
                    ((TripleSliderView) clickWindowFragment.getBinding().quaternaryView).setWindowFromTimes(10000, 10000);
                    return;
                }
                Object obj = clickWindowFragment.filters.get(sportKey);
                Map<String, Object> map = obj instanceof Map ? (Map) obj : null;
                // A sport with no filter map leaves the slider as it is. A missing or non-Long
                // entry defaults to 12000 before or 3000 after.
                if (map != null) {
                    Object obj2 = map.get("millisecondToSubtractWhenCreatingRecordOrder");
                    Long l = obj2 instanceof Long ? (Long) obj2 : null;
                    long long0 = l != null ? l.longValue() : 12000;
                    Object obj22 = map.get("millisecondToAddWhenCreatingRecordOrder");
                    Long l2 = obj22 instanceof Long ? (Long) obj22 : null;
                    long long1 = l2 != null ? l2.longValue() : 3000;
                    ((TripleSliderView) clickWindowFragment.getBinding().quaternaryView).setWindowFromTimes((int) long0, (int) long1);
                    return;
                }
                return;
            default:
                // Every mode other than 0 only reloads the photo.
                int i = EventEditActivity.DEFAULT_INDEX;
                eventEditActivity.refreshPhoto();
                return;
        }
    }

    @Override
    public final void onNode(Moment moment) {
        EventEditActivity eventEditActivity = this.activity;
        EventInfoFragment infoFragment = eventEditActivity.infoFragment;
        if (infoFragment != null) {
            infoFragment.loadEvent(eventEditActivity.event);
        }
        if (eventEditActivity.startDateFragment != null) {
            // Events without a place key show their announced time as the start; events with one
            // show their scheduled start.
            eventEditActivity.startDateFragment.setDate((Number) eventEditActivity.event.inner.getField(!eventEditActivity.hasPlaceKey() ? "announcedTime" : "scheduledStartTime"));
        }
        if (eventEditActivity.endDateFragment != null) {
            eventEditActivity.endDateFragment.setDate((Number) eventEditActivity.event.inner.getField("scheduledEndTime"));
        }
        if (eventEditActivity.clickWindowFragment != null && eventEditActivity.event != null) {
            Long l3 = (Long) eventEditActivity.event.inner.getField("millisecondToSubtractWhenCreatingRecordOrder");
            Long l4 = (Long) eventEditActivity.event.inner.getField("millisecondToAddWhenCreatingRecordOrder");
            // The event's own window is used only when both values are present. Otherwise the
            // sport config supplies it, again only when both are present, and if neither applies
            // the slider keeps its current window.
            if (l4 == null || l3 == null) {
                Map map2 = eventEditActivity.event.getSportConfig();
                if (map2 != null) {
                    Long l5 = (Long) map2.get("millisecondToSubtractWhenCreatingRecordOrder");
                    Long l6 = (Long) map2.get("millisecondToAddWhenCreatingRecordOrder");
                    if (l6 != null && l5 != null) {
                        int vc2 = l5.intValue();
                        int vc3 = l6.intValue();
                        ((TripleSliderView) eventEditActivity.clickWindowFragment.getBinding().quaternaryView).setWindowFromTimes(vc2, vc3);
                    }
                }
            } else {
                int vc4 = l3.intValue();
                int vc5 = l4.intValue();
                ((TripleSliderView) eventEditActivity.clickWindowFragment.getBinding().quaternaryView).setWindowFromTimes(vc4, vc5);
            }
        }
        EventTagsFragment tagsFragment = eventEditActivity.tagsFragment;
        if (tagsFragment != null) {
            if (eventEditActivity.event != null) {
                Map tags = (Map) eventEditActivity.event.inner.getField("tags");
                if (tags != null) {
                    // Only the tag map's keys become tags; a missing event or tag map clears the
                    // tags.
                    tagsFragment.tagsEdit.setTags((String[]) new ArrayList(tags.keySet()).toArray(new String[0]));
                } else {
                    tagsFragment.tagsEdit.setTags(new String[0]);
                }
            } else {
                tagsFragment.tagsEdit.setTags(new String[0]);
            }
        }
        // The progress view is hidden only after all the fragments have been filled.
        eventEditActivity.refreshPhoto();
        ((ProgressBar) eventEditActivity.binding.progressView).setVisibility(View.GONE);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i;
        EventEditActivity eventEditActivity = this.activity;
        switch (this.mode) {
            // Modes 3 and 4 both pass the error to the activity's save-error display.
            case 3:
                eventEditActivity.showSaveError(volleyError);
                return;
            case 4:
                eventEditActivity.showSaveError(volleyError);
                return;
            // Mode 5 serves the delete request. Clearing deleting undoes the flag that was set
            // when the delete was sent.
            case 5:
                i = EventEditActivity.DEFAULT_INDEX;
                eventEditActivity.getClass();
                Log.e("Lanvalio", "Failed to delete event", volleyError);
                eventEditActivity.deleting = false;
                SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(eventEditActivity);
                safeAlertDialogBuilder.setTitle(R.string.error);
                // The delete dialog shows the error's toString, while the update dialog below
                // shows getMessage.
                safeAlertDialogBuilder.setMessage(volleyError.toString());
                safeAlertDialogBuilder.setPositiveButton(R.string.ok, null).show();
                return;
            // Any mode other than 3, 4 or 5 reports a failed update.
            default:
                int i2 = EventEditActivity.DEFAULT_INDEX;
                eventEditActivity.getClass();
                Log.e("Lanvalio", "Failed to update event", volleyError);
                SafeAlertDialogBuilder safeAlertDialogBuilder2 = new SafeAlertDialogBuilder(eventEditActivity);
                safeAlertDialogBuilder2.setTitle(R.string.error);
                safeAlertDialogBuilder2.setMessage(volleyError.getMessage());
                safeAlertDialogBuilder2.setPositiveButton(R.string.ok, null).show();
        }
    }
}
