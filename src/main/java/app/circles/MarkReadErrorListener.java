/*
 * Logs a failed read-posts report from FeedRunnable mode 2 and does nothing else, so the report is
 * not retried.
 */
package app.circles;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MarkReadErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.e("CirclesApp", "Error while reporting mark as read ", volleyError);
    }
}
