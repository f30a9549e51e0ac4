/*
 * Two-stage chain. The instance given to the save request creates a method-0 instance and passes
 * it to postToPublicPages, with an EventEditCallback of kind 3 for errors. Only that method-0
 * instance sets the result and finishes the form.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.lanvalio.event.EventEditActivity;

import org.json.JSONObject;

import app.event.ui.EventEditCallback;

/**
 * The event form's save reply (EventEditActivity.saveEvent; method 1 create, 2 update). A created
 * event takes its key from the reply; then the changed public pages are updated for the event,
 * and when they are done (method 0) the form closes with RESULT_OK and the event key. A failing
 * page request shows the save error.
 */
public final class a_2 implements Response.Listener {
    public final int method;
    public final EventEditActivity activity;
    public final String sport;

    public a_2(int method, EventEditActivity activity, String sport) {
        this.method = method;
        this.activity = activity;
        this.sport = sport;
    }

    @Override
    public final void onResponse(Object response) {
        EventEditActivity activity = this.activity;
        // Method 0 ignores the reply body; it only needs activity.eventKey, which the save stage
        // filled in.
        if (this.method == 0) {
            activity.touchBlocked = false;
            Intent data = new Intent();
            data.putExtra("eventKey", activity.eventKey);
            data.putExtra("sport", this.sport);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            return;
        }
        // Set only while still null, so an update keeps its existing key. optString with a null
        // fallback leaves the key null when the reply has none; e.g. {"key":"e1"} gives e1.
        if (activity.eventKey == null && response instanceof JSONObject) {
            activity.eventKey = ((JSONObject) response).optString("key", null);
        }
        activity.postToPublicPages(activity.infoFragment.diffCampaigns(),
                new a_2(0, activity, this.sport), new EventEditCallback(activity, 3));
    }
}
