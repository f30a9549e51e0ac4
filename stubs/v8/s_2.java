// Stand-in for Kotlin's kotlin.collections.CollectionsKt under its minified name; hands on to the Kotlin stdlib.
package v8;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class s_2 {
    private s_2() {
    }

    public static Object o1(Iterable iterable) {
        return CollectionsKt.first(iterable);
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

    public static List B1(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static List w1(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static List C1(Iterable iterable) {
        return CollectionsKt.sorted(iterable);
    }

    public static List D1(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static ArrayList L1(Collection collection) {
        return new ArrayList(collection);
    }

    public static List y1(Iterable first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }
}
