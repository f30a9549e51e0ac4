// Stand-in for Kotlin's Intrinsics.areEqual and kotlin.text.StringsKt under the name the code uses (imported under several packages); hands on to the real ones.
package p9;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean areEqual(String first, String second) {
        return Intrinsics.areEqual(first, second);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    // The delimiters are matched case-sensitively; limit 0 means no limit.
    public static List split(CharSequence text, String[] delimiters, int limit, int defaultsMask) {
        // defaultsMask is ignored and limit is passed as given, where Kotlin's split$default puts
        // 0 in its place when the limit's mask bit is set.
        return StringsKt.split(text, delimiters, false, limit);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static int lastDotIndex(String text) {
        return text.lastIndexOf('.');
    }
}
