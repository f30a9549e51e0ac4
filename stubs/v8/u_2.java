// Stand-in for Kotlin's kotlin.collections.EmptyList under its minified name.
package v8;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class u_2 {
    public static final List a = CollectionsKt.emptyList();

    private u_2() {
    }
}
