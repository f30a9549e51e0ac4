/*
 * Turns the outcome of the push-token update request into a boolean for the waiting callback: true
 * for any response, whose body is not read, and false for a Volley error, which is also logged.
 */
package app.core;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class PushTokenListener implements Response.Listener, Response.ErrorListener {
    /**
     * Declared as a ResultCallback, but the only constructor takes an ActionCallback, so the casts
     * in both handlers hold.
     */
    public final ResultCallback callback;

    public PushTokenListener(ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        Log.e("Quillbay", "Error while updating push notification token", volleyError);
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            ((ActionCallback) resultCallback).handleResult(false);
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        JSONObject it = (JSONObject) obj;
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            ((ActionCallback) resultCallback).handleResult(true);
        }
    }
}
