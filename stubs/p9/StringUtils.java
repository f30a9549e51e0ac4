// Stand-in for Kotlin's Intrinsics.areEqual on strings under the name the code uses; hands on to the real one.
package p9;

import kotlin.jvm.internal.Intrinsics;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean areEqual(String first, String second) {
        return Intrinsics.areEqual(first, second);
    }
}
