// Stand-in for Kotlin's kotlin.collections.CollectionsKt under its minified name; hands on to the Kotlin stdlib.
package v8;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class s_2 {
    private s_2() {
    }

    public static Object p1(List list) {
        return CollectionsKt.first(list);
    }

    public static Object q1(Iterable iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    public static Object r1(List list) {
        return CollectionsKt.lastOrNull(list);
    }
}
