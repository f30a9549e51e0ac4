// Stand-in for Kotlin's kotlin.ranges.RangesKt (coerceIn) under its minified name; hands on to the Kotlin stdlib.
package v8;

import kotlin.ranges.RangesKt;

public final class e0_2 {
    private e0_2() {
    }

    public static int v(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float u(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
