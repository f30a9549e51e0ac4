/*
 * Ignores every Volley request error, with no logging and no message.
 */
package app.circles;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError it) {
    }
}
