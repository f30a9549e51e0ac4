/*
 * Volley DELETE request returning the response body as a string; its headers are rebuilt on each
 * getHeaders call from an optional auth token and optional extra headers.
 */
package app.bowling.scoreboard;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class AuthenticatedStringRequest extends StringRequest {
    public final String authToken;
    public final Map extraHeaders;

    public AuthenticatedStringRequest(Response.ErrorListener errorListener, Response.Listener listener, String authToken, String url, Map extraHeaders) {
        // Method 3 is Volley's DELETE constant.
        super(3, url, listener, errorListener);
        this.authToken = authToken;
        this.extraHeaders = extraHeaders;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap();
        String token = this.authToken;
        if (token != null) {
            headers.put("X-Auth-Token", token);
        }
        Map map = this.extraHeaders;
        if (map != null) {
            // Extras are copied after the token, so an extra entry keyed X-Auth-Token replaces it;
            // with both fields null the returned map is empty.
            headers.putAll(map);
        }
        return headers;
    }
}
