// Stand-in for Compose UI's IntSize.toSize as the app.ui copies name it: the packed int size as a packed float size.
package internal;

public final class ComposeUtils {
    private ComposeUtils() {
    }

    public static long toSize(long intSize) {
        return geometry.Size.pack(metrics.IntSize.width(intSize), metrics.IntSize.height(intSize));
    }
}
