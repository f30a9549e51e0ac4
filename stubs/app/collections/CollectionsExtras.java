// Stand-in for Kotlin's kotlin.collections.CollectionsKt (and SetsKt) under the name CollectionsExtras; the members are those of collections.CollectionUtils2.
package app.collections;

public final class CollectionsExtras extends collections.CollectionUtils2 {
    private CollectionsExtras() {
    }
}
