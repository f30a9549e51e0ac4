/*
 * Volley calls onResponse. A handler on the main looper, shared by all instances, runs a
 * ResponseRunnable that gives the reply to the caller's listener.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Hands a reply on to the caller's listener on the main thread.
 */
public final class MainThreadResponseListener implements Response.Listener<JSONObject> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Response.Listener listener;

    public MainThreadResponseListener(Response.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // A null listener drops the reply, as with setFavorite's requests.
        if (listener != null) {
            mainHandler.post(new ResponseRunnable(listener, response, 0));
        }
    }
}
