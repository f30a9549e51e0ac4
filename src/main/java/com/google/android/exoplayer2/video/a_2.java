/*
 * One class implements Volley's error and reply listeners and DoneCallback, switching only on
 * kind. Every callback logs with the kind in parentheses, and only errors of kinds 18 and 19
 * change any state.
 */
package com.google.android.exoplayer2.video;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.social.DoneCallback;

/**
 * The app's merged listeners for requests whose end changes nothing on screen: the error, reply or
 * end is only logged. Kind 18: the discovery list's load; 19: loading more clips of it (a failure of
 * either lets the next load start); 17 the live-now load ended; 21 and 22 a favourite clip deleted
 * (reply, error); 29 the circles tab's circle fetch ended.
 */
public final class a_2 implements Response.ErrorListener, Response.Listener, DoneCallback {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.e("Lanvalio", "Request failed (" + this.kind + ")", volleyError);
        // Success leaves GlobalState.loading alone; only these two failures reset it here.
        if (this.kind == 18 || this.kind == 19) {
            app.ui2.GlobalState.loading = false;
        }
    }

    @Override
    public final void onResponse(Object response) {
        // The reply content is ignored; only the kind is logged.
        Log.d("Lanvalio", "Request done (" + this.kind + ")");
    }

    @Override
    public final void onDone() {
        Log.d("Lanvalio", "Load done (" + this.kind + ")");
    }
}
