/*
 * Handles the server's reply to an access-status request for one PlayableEvent, acting as both
 * Volley's success listener and its error listener. On success the reply's "fullAccess" boolean is
 * copied into the event's userOverride before the AccessListener is told. On a failed request the
 * error is logged and the listener is still told, with the event unchanged.
 */
package app.billing;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import u8.Intrinsics;

public final class AccessCheckCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final PlayableEvent event;
    public final AccessListener listener;

    public AccessCheckCallback(PlayableEvent event, AccessListener accessListener) {
        this.event = event;
        this.listener = accessListener;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        PlayableEvent event = this.event;
        Intrinsics.checkNotNullParameter(event, "this$0");
        AccessListener listener = this.listener;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // On error userOverride is not touched, so the listener sees the event's earlier access
        // state.
        Log.e("Vidora", "Failed to get access status for event: ".concat(event.getKey()), volleyError);
        listener.onAccessChecked(event);
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(JSONObject response) {
        JSONObject json = response;
        PlayableEvent event = this.event;
        Intrinsics.checkNotNullParameter(event, "this$0");
        AccessListener listener = this.listener;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // A reply whose "fullAccess" is missing or not boolean throws (its JSONException wrapped in
        // a RuntimeException), and the listener is not called.
        try {
            // Set before the listener call so onAccessChecked reads the new value.
            event.userOverride = json.getBoolean("fullAccess");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        listener.onAccessChecked(event);
    }
}
