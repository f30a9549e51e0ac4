/*
 * Accepts a JSON reply and discards it, for requests whose answer is not used.
 */
package app.circles;

import com.android.volley.Response;

import org.json.JSONObject;

public final class IgnoreResponseListener implements Response.Listener {

    @Override
    public final void onResponse(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
    }
}
