/*
 * Volley listener for the custom tags request. Success and failure both log under "Vidora" and
 * then run onDone, so the caller carries on the same way whatever the outcome.
 */
package app.core;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/** Logs the result of a custom tags update and then runs onDone. */
public final class CustomTagsCallback implements Response.Listener, Response.ErrorListener {

    /**
     * May be null. Both the success path and the error path check it before running it.
     */
    public final Runnable onDone;

    public CustomTagsCallback(Runnable onDone) {
        this.onDone = onDone;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject response = (JSONObject)obj;
        Log.d("Vidora", "Updated custom tags");
        if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Vidora", "Failed to update custom tags", error);
        if (onDone != null) {
            onDone.run();
        }
    }
}
