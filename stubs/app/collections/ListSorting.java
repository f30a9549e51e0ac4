// Stand-in for Kotlin's kotlin.collections.CollectionsKt (and SetsKt) under the name ListSorting; the members are those of collections.CollectionUtils2.
package app.collections;

public final class ListSorting extends collections.CollectionUtils2 {
    private ListSorting() {
    }
}
