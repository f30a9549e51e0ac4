/*
 * On a failed feed entry request, clears the activity's loading flag, logs the error, and closes
 * the feed screen through FeedRunnable mode 0 on the UI thread.
 */
package app.circles;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.circles.FeedActivity;

public final class FeedLoadErrorListener implements Response.ErrorListener {
    public final FeedActivity activity;

    public FeedLoadErrorListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        FeedActivity feedActivity = this.activity;
        // The flag is cleared before the screen closes, so it never stays set after a failure.
        feedActivity.loading = false;
        Log.e("CirclesApp", "Failed to get feed entries", volleyError);
        feedActivity.runOnUiThread(new FeedRunnable(this, 0));
    }
}
