/*
 * Handles a dialog button press for one event in one of two ways, chosen by mode. Mode 0 confirms
 * deleting the event, and any other mode accepts an invitation to it. Both paths set the
 * activity's requestInProgress flag before sending the request through the activity's API. Each
 * hands the reply to an EventRequestListener, which uses mode 3 after a delete and mode 4 after an
 * accept, together with a RequestCallback.
 */
package app.ui2;

import android.content.DialogInterface;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.callback.MapBuilder;

import com.lanvalio.MainActivity;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int mode;
    public final String eventKey;

    public EventDialogClickListener(MainActivity mainActivity, String str, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.eventKey = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only mode 0 deletes; every other value, including 1, takes the accept path.
        switch (this.mode) {
            case 0:
                HashSet<String> hashSet = MainActivity.eventFieldNames;
                MainActivity mainActivity = this.activity;
                mainActivity.getClass();
                Analytics analyticsI = Analytics.getInstance(mainActivity);
                analyticsI.track("Clicked Action", MapBuilder.params("eventDelete", "location", "OK", "text"));
                // The wait view is shown before the delete goes out; on success,
                // EventRequestListener mode 3 hides it and clears requestInProgress.
                mainActivity.showWaitView();
                mainActivity.requestInProgress = true;
                // The path is "events/" followed by the key, so key abc gives events/abc.
                String strM = MapBuilder.concat("events/", this.eventKey);
                mainActivity.api.delete(strM, new EventRequestListener(mainActivity, this.eventKey, 3), new RequestCallback(mainActivity, 15));
                break;
            default:
                HashSet<String> hashSet2 = MainActivity.eventFieldNames;
                MainActivity mainActivity2 = this.activity;
                mainActivity2.getClass();
                // Unlike the delete path, this path dismisses the dialog itself and shows no wait
                // view.
                dialogInterface.dismiss();
                mainActivity2.requestInProgress = true;
                String strM2 = MapBuilder.concat("event-invitation-acceptances/", this.eventKey);
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.putOpt("accepted", Boolean.TRUE);
                } catch (JSONException e) {
                    // The checked JSONException is rethrown unchecked so onClick keeps the
                    // listener's signature.
                    throw new kotlin.NoWhenBranchMatchedException(e);
                }
                // The body {"accepted": true} is sent to the acceptances path; on success,
                // EventRequestListener's default branch clears requestInProgress and opens
                // EventActivity.
                mainActivity2.api.request(2, strM2, jSONObject, new EventRequestListener(mainActivity2, this.eventKey, 4), new RequestCallback(mainActivity2, 16));
                // The join is tracked as soon as the request is issued, not in the success
                // handler.
                Analytics analyticsI2 = Analytics.getInstance(mainActivity2);
                AnalyticsParams analyticsParams2 = new AnalyticsParams();
                analyticsParams2.put(this.eventKey, "eventID");
                analyticsI2.track("Joined event", analyticsParams2);
                break;
        }
    }
}
