/*
 * Reports the end of a login or profile load through one of two methods.
 */
package app.core;

/**
 * Told how a login or profile load ended: onDone when it finished without a result, onResult with
 * the error, or null when it succeeded.
 */
public interface Consumer {
    void onDone();

    void onResult(Error error);
}
