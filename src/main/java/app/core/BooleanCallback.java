/*
 * Single-method callback that hands one boxed Boolean result back to its caller.
 */
package app.core;

public interface BooleanCallback {
    void onResult(Boolean result);
}
