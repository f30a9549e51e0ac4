/*
 * One class serves as Volley reply and error listener, node visitor and Function1 filter, with
 * kind choosing the behaviour. As a listener or visitor it only writes a log line labelled by
 * request(). As a Function1 it is a predicate for kinds 7 and 8.
 */
package com.google.android.exoplayer2.drm;

import android.util.Log;
import android.util.Range;
import android.util.Size;

import app.billing.Moment;
import app.billing.NodeVisitor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.functions.Function1;

/**
 * The app's fire-and-forget request listeners, merged into one class: kind names the request, the
 * reply or error is only logged (the screens go on without waiting for it). Kinds 7 and 8 are
 * LollipopCamera's filters, fitted to the recorder's 1280x720 encoder at 30 fps: 7 keeps the frame
 * rate ranges that stay within 30 fps, 8 the 16:9 output sizes.
 */
public final class c_2 implements Response.Listener, Response.ErrorListener, NodeVisitor, Function1 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    /**
     * Maps kind to a log label. Paired kinds share one label, and unknown kinds, 7 and 8 included,
     * fall back to "request" plus the number.
     */
    private String request() {
        switch (kind) {
            case 0:
                return "circle page query";
            case 1:
            case 2:
                return "clip view count";
            case 3:
            case 4:
                return "watched clip";
            case 9:
            case 10:
                return "notification token";
            case 11:
            case 12:
            case 13:
            case 14:
                return "user email";
            case 15:
                return "user claim roles";
            case 16:
                return "clip comment";
            case 17:
                return "event comments query";
            case 18:
                return "comment post";
            case 21:
                return "company members";
            case 22:
                return "company page";
            case 27:
            case 28:
                return "moment tags";
            default:
                return "request " + kind;
        }
    }

    @Override
    public final Object invoke(Object item) {
        // Uses the upper bound of the range; e.g. [15, 30] passes and [30, 60] does not. The cast
        // expects an Integer range.
        if (kind == 7) {
            return (Integer) ((Range) item).getUpper() <= 30;
        }
        // Every kind other than 7 is treated as a Size filter here.
        Size size = (Size) item;
        // Cross-multiplied to stay in integers. 1920x1080 gives 17280 on both sides and passes;
        // 1440x1080 gives 12960 against 17280 and fails.
        return size.getWidth() * 9 == size.getHeight() * 16;
    }

    @Override
    public final void onResponse(Object response) {
        Log.d("Lanvalio", request() + " done");
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("Lanvalio", request() + " failed", error);
    }

    @Override
    public final void onNode(Moment moment) {
        Log.d("Lanvalio", request() + " loaded: " + (moment != null ? moment.getKey() : null));
    }
}
