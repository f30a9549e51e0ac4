// Stand-in for Compose UI's Color (an sRGB ARGB colour in the high 32 bits of a long) under its minified name.
package y0;

public final class s_2 {
    public final long a;

    public s_2(long value) {
        this.a = value;
    }

    // convert(colorSpace): every stand-in colour is sRGB already
    public static long a(long color, z0.d_2 colorSpace) {
        return color;
    }

    // red, green, blue, alpha
    public static float h(long color) {
        // Every colour is read as 8-bit sRGB; Compose decodes half-float channels for other colour
        // spaces.
        return ((color >>> 48) & 0xFF) / 255f;
    }

    public static float g(long color) {
        return ((color >>> 40) & 0xFF) / 255f;
    }

    public static float e(long color) {
        return ((color >>> 32) & 0xFF) / 255f;
    }

    public static float d(long color) {
        return ((color >>> 56) & 0xFF) / 255f;
    }

    // equals of two packed colours
    public static boolean c(long a, long b) {
        return a == b;
    }

    // toString
    public static String i(long color) {
        return "Color(" + h(color) + ", " + g(color) + ", " + e(color) + ", " + d(color) + ", sRGB IEC61966-2.1)";
    }
}
