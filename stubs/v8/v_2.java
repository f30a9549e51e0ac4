// Stand-in for Kotlin's kotlin.collections.EmptyMap under its minified name.
package v8;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class v_2 {
    public static final Map a = MapsKt.emptyMap();

    private v_2() {
    }
}
