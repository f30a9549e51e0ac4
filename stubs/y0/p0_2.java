// Stand-in for a Compose UI value class of two floats packed in a long under its minified name; a(packed) is the second.
package y0;

public final class p0_2 {
    public final long a;

    public p0_2(long packed) {
        this.a = packed;
    }

    public static float a(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
