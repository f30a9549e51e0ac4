/*
 * The message is fixed at construction by serverMessage. It reads the reply body as UTF-8 JSON and
 * prefers its "message" field, falling back to the wrapped error's own message. The wrapped error
 * is also the cause. getStatusCode reads the status from that wrapped error's reply.
 */
package app.billing;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A Volley error from the app's server: keeps the original error and its HTTP status, and takes
 * its message from the "message" of the server's JSON reply when there is one.
 */
public final class LocalizedVolleyError extends VolleyError {
    public final ApiClient client;
    public final VolleyError error;

    public LocalizedVolleyError(ApiClient client, VolleyError error) {
        // serverMessage is static because it runs inside the super call, before any field is set.
        super(serverMessage(error), error);
        this.client = client;
        this.error = error;
    }

    /**
     * The HTTP status of the reply, 0 when no reply arrived.
     */
    public final int getStatusCode() {
        NetworkResponse response = error != null ? error.networkResponse : null;
        // 0 covers both a null wrapped error and one with no networkResponse.
        return response != null ? response.statusCode : 0;
    }

    private static String serverMessage(VolleyError error) {
        if (error == null) {
            return null;
        }
        NetworkResponse response = error.networkResponse;
        // An empty or absent body skips parsing and goes straight to the fallback.
        if (response != null && response.data != null && response.data.length > 0) {
            try {
                JSONObject body = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
                // The default is null, so a reply without "message" falls through to the fallback.
                // A reply of {"message":"Not found"} gives "Not found".
                String message = body.optString("message", null);
                if (message != null) {
                    return message;
                }
            } catch (JSONException e) {
                // not a JSON reply: the error's own message is used
            }
        }
        // This may be null when the wrapped error carries no message.
        return error.getMessage();
    }
}
