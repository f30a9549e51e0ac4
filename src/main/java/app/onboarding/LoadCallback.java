/*
 * Callback pair reporting whether a load finished or failed with an exception.
 */
package app.onboarding;

public interface LoadCallback {
    void onSuccess();

    void onFailure(Exception exception);
}
