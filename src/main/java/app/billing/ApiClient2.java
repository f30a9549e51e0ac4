/*
 * The contract the app calls for its server. Several overloads and verb helpers differ only in the
 * HTTP method and whether a body is sent. sendJsonRequest covers calls made before sign-in, query
 * covers GraphQL, and subscribe covers polled streams.
 */
package app.billing;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The app's server: REST paths relative to its base URL, a GraphQL endpoint and score streams.
 * Replies arrive as JSON objects on the main thread; errors as LocalizedVolleyError.
 */
public interface ApiClient2 {
    /** method is Volley's Request.Method (0 GET, 1 POST, 2 PUT, 3 DELETE, 7 PATCH). */
    void request(int method, String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener);

    /** POST of body to path. */
    void request(String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener);

    /** GET of path. */
    void request(String path, Response.Listener listener, Response.ErrorListener errorListener);

    /** A request that needs no signed-in user (sign-up, password reset), with its own retry policy. */
    void sendJsonRequest(int method, String path, JSONObject body, DefaultRetryPolicy policy, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * GET of path relative to the base URL, the same as the three-argument request.
     */
    void get(String path, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * POST of body to path, the same as the four-argument request.
     */
    void post(String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener);

    /** POST with an empty body. */
    void post(String path, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * PUT of body to path.
     */
    void put(String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * PATCH of body to path.
     */
    void patchJson(String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * DELETE of path. ApiClient gives the listener the reply's text form, not the JSON object.
     */
    void delete(String path, Response.Listener listener, Response.ErrorListener errorListener);

    /** A GraphQL query; the signed-in user's ID token goes in as the "bearer" variable. */
    void query(String query, JSONObject variables, Response.Listener listener, Response.ErrorListener errorListener);

    /** The current state of a score stream and each change after it, until the listener fails. */
    void subscribe(String path, Response.Listener listener, Response.ErrorListener errorListener);

    /** Marks a clip of an event as the user's favorite, or unmarks it when it was one. */
    void setFavorite(String eventKey, String clipKey, boolean wasFavorite);
}
