/*
 * Shows a later page of feed entries by clearing the loading flag and passing the JSON reply to
 * showEntries; it leaves the total count and the circle watcher untouched.
 */
package app.circles;

import com.android.volley.Response;
import com.lanvalio.circles.FeedActivity;

import org.json.JSONObject;

public final class FeedResponseListener implements Response.Listener {
    public final FeedActivity activity;

    public FeedResponseListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        FeedActivity feedActivity = this.activity;
        feedActivity.loading = false;
        feedActivity.showEntries(jsonObject);
    }
}
