// Stand-in for Kotlin's CollectionsKt.first(List) as the app.ui copies name it.
package collections;

import java.util.List;
import java.util.NoSuchElementException;

public final class CollectionsHelpers {
    private CollectionsHelpers() {
    }

    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }
}
