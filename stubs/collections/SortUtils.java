// Stand-in for Kotlin's kotlin.collections.CollectionsKt (and SetsKt) under the name SortUtils; the members are those of collections.CollectionUtils2.
package collections;

public final class SortUtils extends collections.CollectionUtils2 {
    private SortUtils() {
    }
}
