/*
 * Callback reporting one boolean saying whether the activation it awaited succeeded.
 */
package app.core;

public interface LocationCallback {
    void onLocationResult(boolean activated);
}
