/*
 * Volley listener pair that reduces a reply to a Boolean for a Function1. The result is true only
 * for a non-empty JSON object, and false for an empty object, a reply that is not an object, or
 * any error.
 */
package com.facebook.login;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Hands the reply of companies/<key>/public on to a score view's handler (EventKeyHandler kind 1)
 * as whether a custom scoreboard may apply: kind 5 is the reply, kind 6 its error listener. The
 * handler then asks for the event's scoreboardKey, which decides.
 */
public final class ResponseForwarder implements Response.Listener, Response.ErrorListener {
    public final int kind;
    public final Function1 callback;

    public ResponseForwarder(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    // The company's public record came back.
    @Override
    public final void onResponse(Object response) {
        // E.g. {} gives false and {"name":"x"} gives true.
        callback.invoke(response instanceof JSONObject && ((JSONObject) response).length() > 0);
    }

    // No public record: the standard score view is built.
    @Override
    public final void onErrorResponse(VolleyError error) {
        // The failure is logged with the kind first, so the callback still gets an answer on
        // failure.
        Log.e("Lanvalio", "request of callback kind " + kind + " failed", error);
        callback.invoke(Boolean.FALSE);
    }
}
