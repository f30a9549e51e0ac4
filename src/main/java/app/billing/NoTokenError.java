/*
 * Recognised by its type: MainThreadErrorListener passes it on without wrapping, and
 * ApiClient.query reports it when fetchToken gives null.
 */
package app.billing;

import com.android.volley.VolleyError;

/**
 * A request failed before it was sent because no signed-in user could give an ID token.
 */
public final class NoTokenError extends VolleyError {
    public NoTokenError() {
        super("No ID token: the user is not signed in");
    }
}
