// Stand-in for Kotlin's kotlin.collections.CollectionsKt (collectionSizeOrDefault) under its minified name.
package v8;

import java.util.Collection;

public final class o {
    private o() {
    }

    public static int e1(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
