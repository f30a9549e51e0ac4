/*
 * Has two abstract methods, so it cannot be a lambda, and implementers handle success and failure
 * separately.
 */
package app.playlist;

/**
 * Receives the outcome of posting a playlist for sharing: its short link, or the error.
 */
public interface ShareCallback {
    void shareLink(String link);

    void showError(Error error);
}
