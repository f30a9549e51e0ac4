package com.google.android.exoplayer2.video;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The app's merged error listeners for requests whose failure changes nothing on screen: the
 * error is only logged. Kind 19: loading more clips of the discovery list.
 */
public final class a_2 implements Response.ErrorListener {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.e("Lanvalio", "Request failed (" + this.kind + ")", volleyError);
    }
}
