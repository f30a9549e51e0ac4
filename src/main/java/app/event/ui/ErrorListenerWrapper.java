/*
 * Wraps a Volley error listener and forwards each error to it unchanged.
 */
package app.event.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorListenerWrapper implements Response.ErrorListener {
    public final int type;
    public final Response.ErrorListener listener;

    public ErrorListenerWrapper(Response.ErrorListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override  // com.android.volley.Response$ErrorListener
    public final void onErrorResponse(VolleyError error) {
        // Both the 0 case and every other type value pass the error straight to the wrapped
        // listener.
        switch(this.type) {
            case 0: {
                this.listener.onErrorResponse(error);
                return;
            }
            default: {
                this.listener.onErrorResponse(error);
            }
        }
    }
}
