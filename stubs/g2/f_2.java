// Stand-in for Compose UI's DpOffset (two floats packed in a long) under its minified name: a(packed) is x, b(packed) is y.
package g2;

public final class f_2 {
    public final long a;

    public f_2(long packed) {
        this.a = packed;
    }

    public static float a(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float b(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
