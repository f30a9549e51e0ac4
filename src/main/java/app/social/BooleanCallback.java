/*
 * Receives a single true or false result from an asynchronous operation.
 */
package app.social;

public interface BooleanCallback {
    void onResult(boolean result);
}
