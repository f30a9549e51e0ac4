/*
 * The callback that reports a request's success or failure as a boolean.
 */
package app.core;

/** Told whether a request (the push-token update) succeeded. */
public interface ResultCallback {
    void handleResult(boolean success);
}
