// Stand-in for Compose UI's Size as the app.ui copies name it: two floats packed in a long, width in the high 32 bits.
package geometry;

public final class Size {
    private Size() {
    }

    public static long pack(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    public static float width(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float height(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    public static boolean equal(long a, long b) {
        return a == b;
    }
}
