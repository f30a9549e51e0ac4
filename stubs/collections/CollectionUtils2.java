// Stand-in for Kotlin's kotlin.collections.CollectionsKt under the names the code uses (CollectionUtils2 and CollectionUtils); hands on to the real one.
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;

public class CollectionUtils2 {
    protected CollectionUtils2() {
    }

    public static Object first(Iterable items) {
        return CollectionsKt.first(items);
    }

    public static Object firstOrNull(Iterable items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static Object firstItem(List items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static Object last(List items) {
        return CollectionsKt.last(items);
    }

    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    // The sum of the numbers' long values.
    public static long sum(Iterable numbers) {
        long total = 0;
        // Every element is cut to its long value, so Doubles lose their fractions here, where
        // Kotlin's Iterable<Double>.sum adds them as doubles and Iterable<Int>.sum wraps around
        // within int.
        for (Object number : numbers) total += ((Number) number).longValue();
        return total;
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static ArrayList toList(Iterable items) {
        return new ArrayList(CollectionsKt.toList(items));
    }

    public static ArrayList toMutableList(Collection items) {
        return new ArrayList(items);
    }

    public static ArrayList toArrayList(Iterable items) {
        return new ArrayList(CollectionsKt.toList(items));
    }

    public static ArrayList toArrayList(Collection items) {
        return new ArrayList(items);
    }

    public static ArrayList copyList(Collection items) {
        return new ArrayList(items);
    }

    public static List drop(Iterable items, int count) {
        return CollectionsKt.drop(items, count);
    }

    public static List take(Iterable items, int count) {
        return CollectionsKt.take(items, count);
    }

    public static List filter(Iterable items, Function1 predicate) {
        ArrayList kept = new ArrayList();
        for (Object item : items) {
            if ((Boolean) predicate.invoke(item)) kept.add(item);
        }
        return kept;
    }

    public static Collection toCollection(Iterable items, Collection destination) {
        return CollectionsKt.toCollection(items, destination);
    }

    public static List reversed(Iterable items) {
        return CollectionsKt.reversed(items);
    }

    public static Iterable asIterable(Iterable items) {
        return items;
    }

    // One element picked by the random source.
    public static Object select(Collection items, Random random) {
        return CollectionsKt.random(items, random);
    }

    public static Object firstOf(Collection items, Random random) {
        return CollectionsKt.random(items, random);
    }

    public static boolean removeAll(List items, Function1 predicate) {
        return CollectionsKt.removeAll(items, predicate);
    }

    public static Object removeLast(List items) {
        return CollectionsKt.removeLast(items);
    }

    public static void sortWith(List items, Comparator comparator) {
        CollectionsKt.sortWith(items, comparator);
    }

    // CollectionsKt.union and SetsKt.plus: the items of both, in order, as a LinkedHashSet
    public static LinkedHashSet union(Iterable first, Iterable second) {
        return new LinkedHashSet(CollectionsKt.union(first, second));
    }

    public static LinkedHashSet plus(Set first, Iterable second) {
        return new LinkedHashSet(SetsKt.plus(first, second));
    }
}
