/*
 * Receives both success and error replies to event requests made for MainActivity. Errors are
 * sorted by HTTP status: 404 shows an unknown-event alert. 403 opens a copy of the event for
 * admins or users with pin-code bypass, and asks everyone else for a pin code. Any other error
 * shows the error's own message. Successes are sorted by mode: 0 opens an event copy, 2 checks for
 * a video URL, 3 finishes a delete and reloads the current fragment, and any other mode opens
 * EventActivity.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.billing.LocalizedVolleyError;
import app.billing.PlayableEvent;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.dispatch.MultiCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.MainActivity;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import java.util.HashSet;

import org.json.JSONObject;

public final class EventRequestListener implements Response.Listener, Response.ErrorListener {
    public final MainActivity activity;
    public final String eventKey;
    public final int mode;

    public EventRequestListener(MainActivity mainActivity, String str, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.eventKey = str;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        HashSet<String> eventFieldNames = MainActivity.eventFieldNames;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        // Only a LocalizedVolleyError carries a status code here; any other error type yields 0
        // and ends in the generic alert below.
        LocalizedVolleyError localizedVolleyError = volleyError instanceof LocalizedVolleyError ? (LocalizedVolleyError) volleyError : null;
        int statusCode = localizedVolleyError != null ? localizedVolleyError.getStatusCode() : 0;
        if (statusCode == 404) {
            mainActivity.hideWaitView();
            SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(mainActivity);
            safeAlertDialogBuilder.setTitle(R.string.error);
            safeAlertDialogBuilder.setMessage(mainActivity.getString(R.string.unknown_event));
            safeAlertDialogBuilder.setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null).show();
            return;
        }
        boolean z = true;
        // For 403 the wait view is shown rather than hidden, and the flow continues into
        // openEventCopy or promptForPinCode.
        if (statusCode == 403) {
            mainActivity.showWaitView();
            Boolean bool = (Boolean) mainActivity.loginState.getUserData().get("admin");
            Boolean bool2 = (Boolean) mainActivity.loginState.getUserData().get("pinCodeBypass");
            // A missing user-data entry counts as false, so only admin or pinCodeBypass set to
            // true skips the pin prompt.
            boolean z2 = bool != null && bool.booleanValue();
            if (bool2 == null || !bool2.booleanValue()) {
                z = false;
            }
            String str = this.eventKey;
            if (z2 || z) {
                mainActivity.openEventCopy(str);
                return;
            } else {
                mainActivity.promptForPinCode(str);
                return;
            }
        }
        // Every other status, including 0 for non-localized errors, hides the wait view and shows
        // the error's localized message.
        mainActivity.hideWaitView();
        SafeAlertDialogBuilder safeAlertDialogBuilder2 = new SafeAlertDialogBuilder(mainActivity);
        safeAlertDialogBuilder2.setTitle(R.string.error);
        safeAlertDialogBuilder2.setMessage(volleyError.getLocalizedMessage());
        safeAlertDialogBuilder2.setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) null).show();
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        switch (this.mode) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                HashSet<String> hashSet = MainActivity.eventFieldNames;
                this.activity.openEventCopy(this.eventKey);
                return;
            case 2:
                JSONObject jSONObject3 = (JSONObject) obj;
                HashSet<String> hashSet3 = MainActivity.eventFieldNames;
                MainActivity mainActivity2 = this.activity;
                mainActivity2.getClass();
                // The clip is opened only when "available" is true (optBoolean gives false if it
                // is absent); otherwise a video-not-found dialog appears.
                boolean optBoolean = jSONObject3.optBoolean("available");
                String optString = jSONObject3.optString("url");
                if (optBoolean && optString != null) {
                    // The event node at Events/<key> is looked up and observed with a mode-4
                    // MultiCallback that is given both the node and the URL.
                    PlayableEvent node = (PlayableEvent) mainActivity2.database.getNodeRef("Events/" + this.eventKey);
                    node.observe(new MultiCallback(mainActivity2, 4, node, optString));
                    return;
                }
                mainActivity2.showErrorDialog(mainActivity2.getString(R.string.video_not_found));
                return;
            case 3:
                String str = (String) obj;
                HashSet<String> hashSet4 = MainActivity.eventFieldNames;
                MainActivity mainActivity3 = this.activity;
                mainActivity3.getClass();
                AnalyticsParams analyticsParams = new AnalyticsParams();
                analyticsParams.put(this.eventKey, "eventKey");
                Analytics.getInstance(mainActivity3).track("Deleted Event", analyticsParams);
                mainActivity3.hideWaitView();
                // These flags are reset before the current fragment reloads, which ends the
                // request started by the delete confirmation.
                mainActivity3.requestInProgress = false;
                mainActivity3.needsReload = true;
                mainActivity3.currentFragment.load(null);
                return;
            default:
                JSONObject jSONObject2 = (JSONObject) obj;
                HashSet<String> hashSet2 = MainActivity.eventFieldNames;
                MainActivity mainActivity = this.activity;
                mainActivity.requestInProgress = false;
                mainActivity.refreshViews();
                Intent intent = new Intent(mainActivity, (Class<?>) EventActivity.class);
                intent.putExtra("eventKey", this.eventKey);
                // Request code 4 tags this launch, so EventActivity's result can be recognised
                // when it returns to MainActivity.
                mainActivity.startActivityForResult(intent, 4);
                return;
        }
    }
}
