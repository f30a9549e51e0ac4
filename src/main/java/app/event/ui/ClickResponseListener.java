/*
 * Handles the server's reply to a click. It records a "Clicked" analytics event, then reconciles
 * the pending CachedMoment made for the click with any moment already loaded under the returned
 * moment key. Last, it posts EventActivityTask kind 2 to the UI thread. The constructor captures
 * the activity, click time, source flag and both moments, and the reply handler reads them without
 * reassigning any.
 */
package app.event.ui;

import android.util.Log;

import com.android.volley.Response;
import com.lanvalio.event.EventActivity;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.billing.CachedMoment;
import app.billing.Moment;

import org.json.JSONObject;

public final class ClickResponseListener implements Response.Listener {
    public final CachedMoment cachedMoment;
    public final EventActivity activity;
    public final Moment moment;
    public final boolean fromFlic;
    public final long startTime;

    public ClickResponseListener(EventActivity activity, long startTime, boolean fromFlic, CachedMoment cachedMoment, Moment moment) {
        this.activity = activity;
        this.startTime = startTime;
        this.fromFlic = fromFlic;
        this.cachedMoment = cachedMoment;
        this.moment = moment;
    }

    @Override
    public final void onResponse(Object obj) {
        EventActivity activity = this.activity;
        CachedMoment cachedMoment = this.cachedMoment;
        Moment moment = this.moment;
        JSONObject jsonObject = (JSONObject) obj;

        String clickKey = jsonObject.optString("clickKey");
        String momentKey = jsonObject.optString("momentKey");
        if (clickKey != null && momentKey != null) {
            Analytics analytics = Analytics.getInstance(activity);
            AnalyticsParams analyticsParams = new AnalyticsParams();
            // AnalyticsParams.put takes the value first and the property name second; the source
            // is one of two tags, chosen by fromFlic.
            analyticsParams.put(activity.streamKey, "event");
            analyticsParams.put(startTime, "time");
            analyticsParams.put(momentKey, "moment");
            analyticsParams.put(fromFlic ? "flic" : "soft", "source");
            analytics.track("Clicked", analyticsParams);
            String key = jsonObject.optString("momentKey");
            CachedMoment loadedMoment = (CachedMoment) activity.momentsById.get(key);
            if (loadedMoment != null && loadedMoment.isLoaded()) {
                // the clicked moment is already loaded: drop the pending one in its favour
                if (loadedMoment != cachedMoment) {
                    // A fake placeholder is unloaded outright. A real one only drops this moment's
                    // key from its loaded and pending sets, under its own lock, before
                    // checkComplete re-evaluates it.
                    if (cachedMoment.fake) {
                        activity.unloadMoment(cachedMoment.key);
                    } else {
                        String momentKeyString = moment.getKey();
                        synchronized (cachedMoment) {
                            cachedMoment.loadedMoments.remove(momentKeyString);
                            cachedMoment.pendingLoads.remove(momentKeyString);
                            cachedMoment.checkComplete();
                        }
                        activity.currentClipMoment = loadedMoment;
                    }
                }
            } else if (cachedMoment.fake) {
                // When no loaded moment exists yet, the fake placeholder's key is recorded in
                // mediaCache under the returned moment key, so later lookups by that key reach the
                // placeholder.
                activity.mediaCache.put(key, cachedMoment.key);
            }
        } else {
            Log.e("Vantor", "Failed to click, no returned click/moment key");
        }
        // Runs whether or not the reply carried keys.
        activity.runOnUiThread(new EventActivityTask(activity, 2));
    }
}
