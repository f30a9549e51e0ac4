// Stand-in for Compose UI's IntSize as the app.ui copies name it: width in the high 32 bits, height in the low.
package metrics;

public final class IntSize {
    public final long packedValue;

    public IntSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public static int width(long packed) {
        return (int) (packed >> 32);
    }

    public static int height(long packed) {
        return (int) packed;
    }
}
