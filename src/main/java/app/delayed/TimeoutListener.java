/*
 * Receives the key of a delayed task when its timeout runs.
 */
package app.delayed;

public interface TimeoutListener {
    void onTimeout(String key);
}
