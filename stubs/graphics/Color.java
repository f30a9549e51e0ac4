// Stand-in for Compose UI's Color as the app.ui copies name it: an sRGB ARGB colour in the high 32 bits of a long.
package graphics;

public final class Color {
    public static final long black = pack(0xFF000000);

    private Color() {
    }

    public static long pack(int argb) {
        return ((long) argb) << 32;
    }

    public static int argb(long color) {
        return (int) (color >>> 32);
    }

    public static long copyWithAlpha(long color, float alpha) {
        int a = Math.round(Math.max(0.0f, Math.min(1.0f, alpha)) * 255.0f);
        return pack((argb(color) & 0x00FFFFFF) | (a << 24));
    }
}
