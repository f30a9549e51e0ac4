// Stand-in for Kotlin's kotlin.collections.ArraysKt under the name the code uses (imported under several packages); hands on to the real one.
package collections;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class ArrayMath {
    private ArrayMath() {
    }

    public static Set toSet(Object[] items) {
        return ArraysKt.toSet(items);
    }

    public static Object first(Object[] items) {
        return ArraysKt.first(items);
    }

    // The sum of the values as longs.
    public static long sum(Long[] values) {
        long total = 0;
        for (Long value : values) total += value;
        return total;
    }
}
