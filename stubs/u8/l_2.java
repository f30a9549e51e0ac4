// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics (and CollectionsKt.getLastIndex) under their minified name; hands on to the Kotlin stdlib.
package u8;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class l_2 {
    private l_2() {
    }

    public static void x(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void y(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static boolean m(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void V0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static int Y(List list) {
        return CollectionsKt.getLastIndex(list);
    }
}
