// Stand-in for Compose UI's Constraints as the layout/app.ui copies name them, packed in a long: 16 bits each for min width, max width, min height, max height (0xFFFF = unbounded).
package metrics;

public final class Constraints {
    public static final int Infinity = Integer.MAX_VALUE;

    private Constraints() {
    }

    public static long pack(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return field(minWidth) | (field(maxWidth) << 16) | (field(minHeight) << 32) | (field(maxHeight) << 48);
    }

    private static long field(int value) {
        // Values from 65535 up are cut to 16 bits here: 65535 reads back as Infinity and 70000 as
        // 4464. Compose keeps such sizes or throws.
        return value == Infinity ? 0xFFFFL : (value & 0xFFFFL);
    }

    private static int value(long packed, int shift) {
        int v = (int) ((packed >>> shift) & 0xFFFFL);
        return v == 0xFFFF ? Infinity : v;
    }

    public static int minWidth(long c) {
        return value(c, 0);
    }

    public static int maxWidth(long c) {
        return value(c, 16);
    }

    public static int minHeight(long c) {
        return value(c, 32);
    }

    public static int maxHeight(long c) {
        return value(c, 48);
    }

    // copy with the values its mask leaves out kept (1 = min width, 2 = max width, 4 = min height, 8 = max height)
    public static long copy(long c, int minWidth, int maxWidth, int minHeight, int maxHeight, int mask) {
        return pack((mask & 1) != 0 ? minWidth(c) : minWidth, (mask & 2) != 0 ? maxWidth(c) : maxWidth,
                (mask & 4) != 0 ? minHeight(c) : minHeight, (mask & 8) != 0 ? maxHeight(c) : maxHeight);
    }
}
