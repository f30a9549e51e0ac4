/*
 * Runs once a page of events has been added.
 */
package app.social;

public interface ReadyCallback {
    void onReady();
}
