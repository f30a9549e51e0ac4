// Stand-in for Kotlin's kotlin.text.StringsKt under its minified name; hands on to the Kotlin stdlib.
package p9;

import java.util.List;

import kotlin.text.StringsKt;

public final class i_2 {
    private i_2() {
    }

    public static boolean I0(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static List d1(CharSequence text, String[] delimiters, int limit, int defaultsMask) {
        // defaultsMask is ignored, so limit is used as passed even where Kotlin's default would
        // give 0.
        return StringsKt.split(text, delimiters, false, limit);
    }

    public static String Y0(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static boolean K0(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static CharSequence i1(CharSequence text) {
        return StringsKt.trim(text);
    }

    // substring(range)
    public static String f1(CharSequence text, m9.g_2 range) {
        return text.subSequence(range.a, range.b + 1).toString();
    }
}
