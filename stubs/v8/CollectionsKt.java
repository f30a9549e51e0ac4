// Stand-in for Kotlin's kotlin.collections.CollectionsKt under its real simple name in the minified package; hands on to the Kotlin stdlib.
package v8;

import java.util.List;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static List B1(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return o.e1(iterable, defaultSize);
    }
}
