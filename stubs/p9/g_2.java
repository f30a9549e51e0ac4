// Stand-in for Kotlin's kotlin.text.StringsKt (toIntOrNull) under its minified name; hands on to the Kotlin stdlib.
package p9;

import kotlin.text.StringsKt;

public final class g_2 {
    private g_2() {
    }

    public static Integer H0(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
