// Stand-in for Kotlin's kotlin.collections.CollectionsKt (and SetsKt) under the name SetUtils; the members are those of collections.CollectionUtils2.
package app.util;

public final class SetUtils extends collections.CollectionUtils2 {
    private SetUtils() {
    }
}
