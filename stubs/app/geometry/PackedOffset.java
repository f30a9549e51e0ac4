// Stand-in for Compose UI's Offset as the app.dispatch2 selection copies name it: x and y floats packed in one long (as x0.c_2).
package app.geometry;

public final class PackedOffset {
    public static final long ORIGIN = h9.v_2.h(0f, 0f);
    public final long packedValue;

    public PackedOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    public static long plus(long first, long second) {
        return h9.v_2.h(x0.c_2.c(first) + x0.c_2.c(second), x0.c_2.d(first) + x0.c_2.d(second));
    }
}
