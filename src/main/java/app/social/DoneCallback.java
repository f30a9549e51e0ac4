/*
 * Signals that a fetch has finished, whether it succeeded or failed.
 */
package app.social;

public interface DoneCallback {
    void onDone();
}
