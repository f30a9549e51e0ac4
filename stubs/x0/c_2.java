// Stand-in for Compose UI's Offset (two floats packed in a long) under its minified name: b is Zero, d is Unspecified.
package x0;

public final class c_2 {
    public static final long b = 0L;
    public static final long d = 0x7FC00000_7FC00000L;

    public final long a;

    public c_2(long packed) {
        this.a = packed;
    }

    // x
    public static float c(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    // y
    public static float d(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
