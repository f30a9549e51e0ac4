/*
 * A single-method callback, so a lambda can supply the end-of-playback action.
 */
package app.playlist;

/**
 * Runs once when the video started by VideoController.playUrlWithCallback has played to its end.
 */
public interface EndListener {
    void onEnd();
}
