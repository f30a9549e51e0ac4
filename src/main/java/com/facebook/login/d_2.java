/*
 * Volley listener pair feeding a Function1, with every reply cast to JSONObject. Kind 3 extracts
 * one string by path. All other kinds pass the whole reply converted by JsonUtils.toMap, and any
 * error passes null.
 */
package com.facebook.login;

import android.util.Log;

import app.bowling.scoreboard.JsonUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a server reply on to a Kotlin callback, merged into one class; an error gives the
 * callback null. Kind 1 the live stream config, 3 the scoreboard key of an event (GraphQL),
 * 10 a saved reel, 12 a fetched reel; the even kinds after them are their error listeners.
 */
public final class d_2 implements Response.Listener, Response.ErrorListener {
    public final int kind;
    public final Function1 callback;

    public d_2(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        switch (kind) {
            case 3:
                // null when the event has no scoreboard
                Object key = JsonUtils.valueAtPath("data.thickenedEventV2.scoreboardKey", json);
                callback.invoke(key instanceof String ? key : null);
                return;
            default:
                try {
                    callback.invoke(JsonUtils.toMap(json));
                } catch (JSONException e) {
                    // A conversion failure is rethrown unchecked, since onResponse cannot throw a
                    // checked exception.
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Error handling does not look at kind, so the callback of every kind gets null.
        Log.e("Lanvalio", "request of callback kind " + kind + " failed", error);
        callback.invoke(null);
    }
}
