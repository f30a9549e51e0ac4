/*
 * Handles the outcome of one page request for an EventFeed by changing the feed's shared paging
 * state (page, hasMore, loading), which other code reads before asking for more. On success the
 * page counter moves on before addEvents runs, so anything addEvents sets off sees the next page
 * number. On error the counter stays where it is, so the next request asks for the same page
 * again. Both paths clear loading and pass control on to the callback.
 */
package app.circles;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import app.social.ReadyCallback;

/**
 * The reply (kind 1) or error (kind 0) of one EventFeed page request. A reply adds the page's
 * "events" to the feed and moves it to the next page; a page shorter than pageSize ends paging.
 * Either way loading is cleared and callback runs, so the next section can load.
 */
public final class EventPageCallback implements Response.Listener, Response.ErrorListener {
    public final EventFeed feed;
    public final ReadyCallback callback;
    public final int kind;

    public EventPageCallback(EventFeed feed, ReadyCallback callback, int kind) {
        this.feed = feed;
        this.callback = callback;
        this.kind = kind;
    }

    public EventPageCallback(EventFeed feed, ReadyCallback callback) {
        this(feed, callback, 0);
    }

    @Override
    public final void onResponse(Object response) {
        JSONArray events = ((JSONObject) response).optJSONArray("events");
        EventFeed feed = this.feed;
        feed.page++;
        // Example: with pageSize 20, a page of 20 events keeps hasMore true; a page of 7 events,
        // or a reply with no "events" array, sets it false.
        feed.hasMore = events != null && events.length() >= feed.pageSize;
        feed.loading = false;
        // A null events array is still passed on, and the callback goes to addEvents instead of
        // being run here.
        feed.addEvents(events, this.callback);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("Lanvalio", "Failed to get events of " + this.feed.feedId, error);
        // Only loading is reset here; page and hasMore keep their values from the last good reply.
        this.feed.loading = false;
        if (this.callback != null) {
            this.callback.onReady();
        }
    }
}
