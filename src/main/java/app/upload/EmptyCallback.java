/*
 * A single object that serves as both listener and error listener for requests nobody waits on. It
 * logs under the tag "EmptyCallback" with its kind number.
 */
package app.upload;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The reply and error callbacks of requests whose answer nobody waits for: the reply is dropped
 * and an error only logged. The kind tells in the log which request it was.
 */
public final class EmptyCallback implements Response.Listener, Response.ErrorListener {
    public final int kind;

    public EmptyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResponse(Object response) {
        // The reply object is never read; it is only noted in the debug log.
        Log.d("EmptyCallback", "Reply to request " + this.kind + " ignored");
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("EmptyCallback", "Request " + this.kind + " failed", error);
    }
}
