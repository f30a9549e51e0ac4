/*
 * Volley success listener that casts the reply to a String and discards it.
 */
package app.circles;

import com.android.volley.Response;

public final class StringResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
    }
}
