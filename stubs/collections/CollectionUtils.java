// Stand-in for Kotlin's kotlin.collections.CollectionsKt under the name CollectionUtils; the members are those of CollectionUtils2.
package collections;

public final class CollectionUtils extends CollectionUtils2 {
    private CollectionUtils() {
    }
}
