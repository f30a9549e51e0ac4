/*
 * Logs a failed feed entry request and closes the feed screen through FeedRunnable mode 1 on the
 * UI thread; unlike FeedLoadErrorListener, it leaves the loading flag as it is.
 */
package app.circles;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.circles.FeedActivity;

public final class FeedRetryErrorListener implements Response.ErrorListener {
    public final FeedActivity activity;

    public FeedRetryErrorListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.e("CirclesApp", "Failed to get feed entries", volleyError);
        FeedRunnable feedRunnable = new FeedRunnable(this, 1);
        this.activity.runOnUiThread(feedRunnable);
    }
}
