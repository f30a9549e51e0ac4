/*
 * Handles the server's JSON reply to a click request. When a clickKey is present, it tracks a
 * Clicked analytics event with the owner key, moment key, click time and source; otherwise it logs
 * an error. In both cases it then posts a deferred action through postToUi.
 */
package app.media2;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

import analytics.Analytics;
import analytics.AnalyticsParams;

public final class ClickResponseListener implements Response.Listener {
    public final VideoRecordActivity activity;
    public final long timeMs;
    public final boolean fromFlic;

    public ClickResponseListener(VideoRecordActivity videoRecordActivity, long timeMs, boolean fromFlic) {
        this.activity = videoRecordActivity;
        this.timeMs = timeMs;
        this.fromFlic = fromFlic;
    }

    @Override
    public final void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        VideoRecordActivity activity = this.activity;
        Object clickKey = response.opt("clickKey");
        Object momentKey = response.opt("momentKey");
        if (clickKey == null) {
            Log.e(activity.logTag, "Failed to click, no returned click key");
        } else {
            Analytics analytics = Analytics.getInstance(activity);
            AnalyticsParams params = new AnalyticsParams();
            params.put(activity.ownerKey, activity.ownerKeyName);
            // opt returns null for an absent key, so a reply without momentKey is tracked with the
            // moment "unknown".
            params.put(momentKey == null ? "unknown" : momentKey, "moment");
            params.put(this.timeMs, "time");
            // The source is recorded as flic or soft depending on the flag given at construction.
            params.put(this.fromFlic ? "flic" : "soft", "source");
            analytics.track("Clicked", params);
        }
        activity.postToUi(new DeferredAction(activity, 8));
    }
}
