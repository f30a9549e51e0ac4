/*
 * Implementations receive the changed window and, separately, the position to display.
 */
package app.playlist;

/**
 * Told by ClipWindowView when the clip window is moved or resized, with the time to show.
 */
public interface ClipWindowListener {
    void onWindowChanged(SeekWindow window, long position);
}
