/*
 * One callback class for the circle page's several loads, chained so the event sections load one
 * after another. onReady with type 2 starts the future section with a type 3 callback, which then
 * starts the past section with type 4, and that last one, like every other type, only redraws the
 * list. onResponse merges a circle query reply into the fragment's circle moment.
 */
package app.circles;

import android.widget.BaseAdapter;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.AppState;
import app.billing.Moment;
import app.bowling.scoreboard.JsonUtils;
import app.social.DoneCallback;
import app.social.ReadyCallback;

/**
 * The circle page's callbacks, chosen by type: 0 the followed circles were fetched, 1 the circle
 * query answered, 2 and 3 the current and future events loaded (the next section loads after
 * each), any other type only refreshes the list.
 */
public final class CirclePageCallback implements DoneCallback, ReadyCallback, Response.Listener {
    public final CirclePageFragment fragment;
    public final int type;

    public CirclePageCallback(CirclePageFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    public final void refresh() {
        // The adapter may not exist yet, and the redraw is then skipped.
        BaseAdapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDone() {
        refresh();
    }

    @Override
    public final void onReady() {
        switch (this.type) {
            // Example: a type 2 callback fires, the future events load with type 3, that one loads
            // the past events with type 4 when ready, and type 4 only refreshes.
            case 2:
                this.fragment.futureSection.loadEvents(new CirclePageCallback(this.fragment, 3));
                return;
            case 3:
                this.fragment.pastSection.loadEvents(new CirclePageCallback(this.fragment, 4));
                return;
            default:
                refresh();
        }
    }

    /** The reply's data.circle replaces the circle's values; the header is then redrawn. */
    @Override
    public final void onResponse(Object obj) {
        JSONObject reply = (JSONObject) obj;
        // Each level is optional: a missing data or circle entry, or no circle moment on the
        // fragment, leaves everything unchanged.
        JSONObject data = reply != null ? reply.optJSONObject("data") : null;
        JSONObject circle = data != null ? data.optJSONObject("circle") : null;
        Moment moment = this.fragment.circle;
        if (circle == null || moment == null) {
            return;
        }
        // Falls back to the local clock when the server gives no timeStamp.
        long timeStamp = reply.optLong("timeStamp", AppState.getClock().now());
        try {
            // toMap converts the whole circle tree, so the moment gets plain maps, lists and Long
            // numbers.
            moment.replaceWithValues(timeStamp, JsonUtils.toMap(circle));
        } catch (JSONException e) {
            // The conversion failure is rethrown unchecked because onResponse declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }
        // With a view binding the header is redrawn directly; without one only the list adapter is
        // notified.
        if (this.fragment.binding != null) {
            this.fragment.updateHeader();
        } else {
            refresh();
        }
    }
}
