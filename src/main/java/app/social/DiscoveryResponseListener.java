/*
 * One instance serves as both the reply listener and the error listener of a discovery request. It
 * writes into the EventDiscoveryList it was built with.
 */
package app.social;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Reply to one events-discovery page: its "events" join the list, its "next" cursor is kept for
 * the following loadMore (null after the last page), and the list's listener hears once the page
 * is added.
 */
public final class DiscoveryResponseListener implements Response.Listener, Response.ErrorListener {
    public final EventDiscoveryList list;

    public DiscoveryResponseListener(EventDiscoveryList list) {
        this.list = list;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject page = (JSONObject) response;
        // The cursor is replaced before the events are added, so a listener reacting to the new
        // page already sees it. optJSONObject gives null when "next" is missing or not an object.
        this.list.nextPage = page.optJSONObject("next");
        // optJSONArray gives null when "events" is absent, and addEvents receives that null as it
        // is.
        this.list.addEvents(page.optJSONArray("events"), this.list.listener);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // On failure, nextPage and the list are left as they were.
        Log.e("Playbox", "Failed to get discovery events", error);
    }
}
