/*
 * Reports an operation's outcome: onSuccess on completion, or onFailure with the cause.
 */
package app.core;

public interface FetchCallback {
    void onSuccess();

    void onFailure(Exception exception);
}
