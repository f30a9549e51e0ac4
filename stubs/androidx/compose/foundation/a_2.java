// Stand-in for Compose foundation's modifier functions under their minified name: d = background, i = clickable.
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class a_2 {
    private a_2() {
    }

    public static s0.n_2 d(s0.n_2 modifier, long color) {
        return modifier.i(new s0.n_2.Element("background", color));
    }

    // clickable(enabled, onClick) with the defaults the mask leaves out
    public static s0.n_2 i(s0.n_2 modifier, boolean enabled, Function0 onClick, int defaultsMask) {
        return modifier.i(new s0.n_2.Element("clickable", (defaultsMask & 1) != 0 || enabled, onClick));
    }
}
