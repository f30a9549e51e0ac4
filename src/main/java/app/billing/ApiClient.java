/*
 * Every request goes through send. With no signed-in session it goes straight to sendJsonRequest.
 * Otherwise the body is signed, the signature goes in an X-Signature header, and fetchToken's
 * result is handed with everything else to a TokenCallback. Both paths wrap the caller's listeners
 * in MainThreadResponseListener and MainThreadErrorListener, so replies and errors reach them on
 * the main thread. The REST helpers only pick the Volley method. query builds a GraphQL body for
 * the "graphql" path, and subscribe issues the GET again after each success.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lanvalio.android.R;

import app.bowling.scoreboard.JsonRequest;
import app.core.TimeSource;
import util.ViewFinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends the app's requests with Volley to the server's base URL: the devServerUrl preference when
 * one is set, else the api_server_url string. Each request is signed (SignedJwt) and authorized
 * with the signed-in user's ID token, which is cached here for a while.
 */
public final class ApiClient implements ApiClient2 {
    /** An ID token is fetched again once it is this old (they last an hour). */
    private static final long TOKEN_MAX_AGE_MS = 50L * 60L * 1000L;
    /** Score streams are read again after this delay while their listeners accept them. */
    private static final long STREAM_POLL_MS = 5000L;

    public final Context context;
    public final TimeSource clock;
    public final RequestQueue requestQueue;
    /**
     * fetchToken reuses this only while it is non-null and younger than TOKEN_MAX_AGE_MS by
     * tokenTime.
     */
    public String accessToken;
    /**
     * fetchToken compares this with clock.getTimeMillis(), so it must come from the same clock.
     */
    public long tokenTime;
    /**
     * subscribe uses this to schedule the next poll on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
        this.context = context;
        // The clock comes from AppState, so the token's age is measured on the app's shared time
        // source.
        this.clock = AppState.getClock();
        this.requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * The process's client, as startup stored it in AppState.
     */
    public static ApiClient getInstance() {
        return (ApiClient) AppState.getServer();
    }

    /**
     * The server the app talks to, always ending in "/".
     */
    public final String baseUrl() {
        SharedPreferences prefs = ViewFinder.getPreferences(context);
        // A non-empty devServerUrl preference overrides the built-in server. A null or empty value
        // falls back to the api_server_url string.
        String url = prefs.getString("devServerUrl", null);
        if (url == null || url.isEmpty()) {
            url = context.getString(R.string.api_server_url);
        }
        // A URL ending in ".../api" gets a "/" added. One that already ends in "/" is returned
        // unchanged.
        return url.endsWith("/") ? url : url + "/";
    }

    public final String urlFor(String path) {
        // A single leading slash is dropped so the join never doubles it: "/users" and "users"
        // both give base + "users". Only one slash goes, so "//users" keeps one.
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Gives the cached ID token while it is fresh, else asks the signed-in user for a new one
     * (null when nobody is signed in).
     */
    public final void fetchToken(StringCallback callback) {
        // With a 50-minute limit, a token taken 49 minutes ago (2,940,000 ms) is reused. At 50
        // minutes (3,000,000 ms) the difference is no longer below TOKEN_MAX_AGE_MS, so a new
        // token is fetched.
        if (accessToken != null && clock.getTimeMillis() - tokenTime < TOKEN_MAX_AGE_MS) {
            callback.onResult(accessToken);
            return;
        }
        ((AuthManager) AppState.getDatabaseAuth()).fetchIdToken(callback);
    }

    /**
     * Signed in, a request carries the user's ID token, and a token that can't be had fails it
     * with NoTokenError; with nobody signed in it goes without one.
     */
    private void send(int method, String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener, DefaultRetryPolicy policy) {
        // With nobody signed in, the request goes through sendJsonRequest. That path still signs
        // the body but adds no token.
        if (((AuthManager) AppState.getDatabaseAuth()).getCurrentSession() == null) {
            sendJsonRequest(method, path, body, policy, listener, errorListener);
            return;
        }
        // The signature is computed from the path and body before the token arrives, so the header
        // map is ready when TokenCallback runs.
        SignedJwt jwt = new SignedJwt(path, body);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Signature", jwt.signature);
        // The full URL is resolved now, so changing devServerUrl later does not redirect a request
        // that is still waiting for its token.
        fetchToken(new TokenCallback(this, method, urlFor(path), headers, jwt,
                new MainThreadResponseListener(listener), new MainThreadErrorListener(this, errorListener), policy));
    }

    @Override
    public final void request(int method, String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        send(method, path, body, listener, errorListener, null);
    }

    @Override
    public final void request(String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, path, body, listener, errorListener, null);
    }

    @Override
    public final void request(String path, Response.Listener listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, path, null, listener, errorListener, null);
    }

    @Override
    public final void sendJsonRequest(int method, String path, JSONObject body, DefaultRetryPolicy policy, Response.Listener listener, Response.ErrorListener errorListener) {
        SignedJwt jwt = new SignedJwt(path, body);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Signature", jwt.signature);
        // The signed jwt.body goes on the wire, not the caller's JSONObject.
        JsonRequest request = new JsonRequest(null, method, urlFor(path), headers, jwt.body,
                new MainThreadResponseListener(listener), new MainThreadErrorListener(this, errorListener));
        // Only a policy the caller supplies replaces the request's default. Every call to send
        // from this class passes null.
        if (policy != null) {
            request.setRetryPolicy(policy);
        }
        // Volley runs the request off the main thread. The wrapping listeners move the outcome
        // back to it.
        requestQueue.add(request);
    }

    @Override
    public final void get(String path, Response.Listener listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, path, null, listener, errorListener, null);
    }

    @Override
    public final void post(String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, path, body, listener, errorListener, null);
    }

    @Override
    public final void post(String path, Response.Listener listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, path, null, listener, errorListener, null);
    }

    @Override
    public final void put(String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        send(Request.Method.PUT, path, body, listener, errorListener, null);
    }

    @Override
    public final void patchJson(String path, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        send(Request.Method.PATCH, path, body, listener, errorListener, null);
    }

    @Override
    public final void delete(String path, Response.Listener listener, Response.ErrorListener errorListener) {
        // The listeners of a delete take the reply as text.
        send(Request.Method.DELETE, path, null, listener == null ? null : reply -> listener.onResponse(reply.toString()), errorListener, null);
    }

    @Override
    public final void query(String query, JSONObject variables, Response.Listener listener, Response.ErrorListener errorListener) {
        // query fetches a token itself because the token goes inside the GraphQL variables. send
        // then handles the header and token as for any other request.
        fetchToken(token -> {
            // Without a token the query is never sent. The caller gets a NoTokenError directly,
            // without MainThreadErrorListener in between.
            if (token == null) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(new NoTokenError());
                }
                return;
            }
            JSONObject body = new JSONObject();
            try {
                // The caller's variables are copied through their JSON text, so adding "bearer"
                // leaves the caller's object untouched. Null variables become an empty object.
                JSONObject vars = variables != null ? new JSONObject(variables.toString()) : new JSONObject();
                vars.put("bearer", token);
                body.put("query", query);
                body.put("variables", vars);
            } catch (JSONException e) {
                errorListener.onErrorResponse(new VolleyError(e));
                return;
            }
            // Posting through send gives the GraphQL body the same signature header and token
            // handling as any REST call.
            send(Request.Method.POST, "graphql", body, listener, errorListener, null);
        });
    }

    @Override
    public final void subscribe(String path, Response.Listener listener, Response.ErrorListener errorListener) {
        get(path, response -> {
            // The caller hears each reply before the next read is scheduled.
            listener.onResponse(response);
            // Each success schedules another GET STREAM_POLL_MS (5 s) later on the main looper. An
            // error goes to errorListener and schedules nothing, which ends the loop.
            mainHandler.postDelayed(() -> subscribe(path, listener, errorListener), STREAM_POLL_MS);
        }, errorListener);
    }

    @Override
    public final void setFavorite(String eventKey, String clipKey, boolean wasFavorite) {
        // getIdToken gives the user's id (see AuthManager), which names the user's node in the
        // path.
        String userId = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        String path = "users/" + userId + "/events/" + eventKey + "/favorites/videoClips/" + clipKey;
        // When wasFavorite is true, the path is deleted. When it is false, an empty object is put
        // at the path. Both calls pass null listeners, so the outcome is dropped.
        if (wasFavorite) {
            delete(path, null, null);
        } else {
            put(path, new JSONObject(), null, null);
        }
    }
}
