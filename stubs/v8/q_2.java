// Stand-in for Kotlin's kotlin.collections.CollectionsKt (MutableList helpers) under its minified name; hands on to the Kotlin stdlib.
package v8;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class q_2 {
    private q_2() {
    }

    public static Object j1(List list) {
        return CollectionsKt.removeFirst(list);
    }

    public static Object k1(List list) {
        return CollectionsKt.removeFirst(list);
    }
}
