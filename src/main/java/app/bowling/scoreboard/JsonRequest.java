/*
 * Sends a Volley request whose body is a JSON string and turns the reply into a JSONObject.
 * getHeaders builds a fresh header map on every call from the token and any extra headers.
 * parseNetworkResponse decodes the reply bytes, maps a blank body to an empty object and reports
 * invalid JSON to the error listener as a ParseError.
 */
package app.bowling.scoreboard;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley request with a JSON body and a JSON object reply, authorized with an ID token in the
 * X-Auth-Token header. An empty reply gives an empty object.
 */
public final class JsonRequest extends com.android.volley.toolbox.JsonRequest<JSONObject> {
    public final String authToken;
    public final Map extraHeaders;

    public JsonRequest(String authToken, int method, String url, Map extraHeaders, String body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.authToken = authToken;
        this.extraHeaders = extraHeaders;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (authToken != null) {
            headers.put("X-Auth-Token", authToken);
        }
        if (extraHeaders != null) {
            // Extra headers are added after the token, so an X-Auth-Token entry among them
            // replaces it.
            headers.putAll(extraHeaders);
        }
        return headers;
    }

    @Override
    protected final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The bytes are read as UTF-8 whatever charset the reply declares, and trimming lets a
            // whitespace-only body count as empty.
            String text = new String(response.data, StandardCharsets.UTF_8).trim();
            JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            // The cache entry is built from the reply's HTTP cache headers.
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
