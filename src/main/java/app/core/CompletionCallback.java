/*
 * A no-argument callback; AppConfig.load passes one into its ValueListener.
 */
package app.core;

public interface CompletionCallback {
    void onComplete();
}
