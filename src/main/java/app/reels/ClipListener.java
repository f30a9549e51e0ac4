/*
 * Callback that passes one edited clip map back to its adapter position.
 */
package app.reels;

import java.util.Map;

/** Hears a reel clip cell's edits (trim, text overlay) to the clip at an adapter index. */
public interface ClipListener {
    void replaceClip(int index, Map clip);
}
