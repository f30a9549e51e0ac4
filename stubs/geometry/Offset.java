// Stand-in for Compose UI's Offset as the app.ui copies name it: two floats packed in a long, x in the high 32 bits.
package geometry;

public final class Offset {
    public static final long ZERO = Size.pack(0.0f, 0.0f);

    private Offset() {
    }

    public static long pack(float x, float y) {
        return Size.pack(x, y);
    }

    public static float x(long packed) {
        return Size.width(packed);
    }

    public static float y(long packed) {
        return Size.height(packed);
    }
}
