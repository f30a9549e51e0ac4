/*
 * Logs a failed encoder list request and keeps the fetch chain moving.
 */
package app.core;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error of an encoder list request of the binding dialog (kind 1 personal, kind 0 organization):
 * the failure is logged and the fetch goes on with its next step, so the other list and the count
 * still load.
 */
public final class CameraOption2 implements Response.ErrorListener {
    public final FetchAction next;
    public final int kind;

    public CameraOption2(FetchAction next, int kind) {
        this.next = next;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("Lanvalio", this.kind == 1 ? "Failed to load encoders" : "Failed to load company encoders", error);
        // Calling next even on failure is what lets the steps after this list run; without it the
        // dialog would stop loading at this point.
        this.next.invoke();
    }
}
