/*
 * Volley listener for event requests: a response's events array is handed to the owner's addEvents
 * together with an EventsPageCallback that finishes the page, while an error is logged and
 * reported as false. classId 0 pairs with EventsPageCallback variant 0, any other value with
 * variant 1.
 */
package app.social;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventsResponseHandler implements Response.Listener, Response.ErrorListener {
    public final int classId;
    public final FilterableDataSource owner;
    public final BooleanCallback callback;

    public EventsResponseHandler(FilterableDataSource filterableDataSource, BooleanCallback booleanCallback, int i) {
        this.classId = i;
        this.owner = filterableDataSource;
        this.callback = booleanCallback;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        // Both branches act alike: log the error with or without its exception, clear the owner's
        // loaded flag and report false.
        EventListBase owner = this.owner;
        switch (this.classId) {
            case 1:
                if (error != null) {
                    Log.e("Playbox", "Failed to get events", error);
                } else {
                    Log.e("Playbox", "Failed to get events (unknown error)");
                }
                owner.loaded = false;
                BooleanCallback booleanCallback = this.callback;
                if (booleanCallback != null) {
                    booleanCallback.onResult(false);
                }
                break;
            default:
                if (error != null) {
                    Log.e("Playbox", "Failed to get events", error);
                } else {
                    Log.e("Playbox", "Failed to get events (unknown error)");
                }
                owner.loaded = false;
                BooleanCallback booleanCallback2 = this.callback;
                if (booleanCallback2 != null) {
                    booleanCallback2.onResult(false);
                }
                break;
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        switch (this.classId) {
            case 0:
                // The response must be a JSONObject; optJSONArray yields null when "events" is
                // missing or not an array, and both page callback variants treat null as an empty
                // batch.
                JSONObject response2 = (JSONObject) response;
                JSONArray events = response2.optJSONArray("events");
                this.owner.addEvents(events, new EventsPageCallback(this.owner, this.callback, events));
                break;
            default:
                JSONObject response3 = (JSONObject) response;
                JSONArray events2 = response3.optJSONArray("events");
                // Passing events first selects the EventsPageCallback variant that advances by
                // whole pages and loads again on an empty batch.
                this.owner.addEvents(events2, new EventsPageCallback(events2, this.owner, this.callback));
                break;
        }
    }
}
