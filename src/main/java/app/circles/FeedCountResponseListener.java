/*
 * Handles the first page of feed entries. It stores totalEntryCount, clears the loading flag, and
 * shows the entries. It then starts watching the circle: a new ValueListener wrapping
 * CircleNameListener is stored in the holder and added to the holder's reference while
 * synchronized on the holder.
 */
package app.circles;

import com.android.volley.Response;
import com.lanvalio.circles.FeedActivity;

import org.json.JSONObject;

import app.billing.ListenerHolder;
import app.billing.ValueListener;

public final class FeedCountResponseListener implements Response.Listener {
    public final FeedActivity activity;

    public FeedCountResponseListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        // optInt gives 0 when the field is missing.
        this.activity.totalEntryCount = jsonObject.optInt("totalEntryCount");
        // The first page is in: older pages may load from now on (onCreate set the flag).
        this.activity.loading = false;
        this.activity.showEntries(jsonObject);
        FeedActivity feedActivity = this.activity;
        ListenerHolder listenerHolder = feedActivity.circleWatcher;
        CircleNameListener circleNameListener = new CircleNameListener(feedActivity);
        // The watch starts only after the first entries are on screen.
        synchronized (listenerHolder) {
            ValueListener listener = listenerHolder.listener = new ValueListener(1, listenerHolder, circleNameListener);
            listenerHolder.ref.addValueEventListener(listener);
        }
    }
}
