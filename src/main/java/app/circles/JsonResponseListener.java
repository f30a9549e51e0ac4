/*
 * Volley success listener that casts the reply to a JSONObject and then ignores it.
 */
package app.circles;

import com.android.volley.Response;

import org.json.JSONObject;

public final class JsonResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
    }
}
