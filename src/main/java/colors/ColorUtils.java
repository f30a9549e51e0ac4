/*
 * Static colour helper that wraps the AndroidX alpha setter.
 */
package colors;

/**
 * Colour helpers for tag cells.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour with its alpha replaced, e.g. withAlpha(0xFFFF0000, 140) = 0x8CFF0000. */
    public static int withAlpha(int color, int alpha) {
        // AndroidX rejects any alpha outside 0 to 255.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
