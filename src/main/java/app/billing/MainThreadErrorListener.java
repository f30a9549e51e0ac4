/*
 * Volley calls onErrorResponse, and it posts to a handler on the main looper that all instances
 * share, so the caller's listener runs on the main thread. Errors other than NoTokenError go
 * through an ErrorRunnable along with the client.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands an error on to the caller's listener on the main thread, wrapped as a
 * LocalizedVolleyError (a NoTokenError unwrapped).
 */
public final class MainThreadErrorListener implements Response.ErrorListener {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ApiClient client;
    public final Response.ErrorListener listener;

    public MainThreadErrorListener(ApiClient client, Response.ErrorListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A null listener drops the error without posting. This is how calls such as setFavorite
        // ignore failures.
        if (listener != null) {
            // a missing token is handed on as it is: its listeners sign the user out
            mainHandler.post(error instanceof NoTokenError ? () -> listener.onErrorResponse(error)
                    : new ErrorRunnable(client, listener, error, 0));
        }
    }
}
