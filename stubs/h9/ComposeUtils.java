// Stand-in for Kotlin's mapOf under the name the code uses (the helper h9.v_2 merges); hands on to the Kotlin stdlib.
package h9;

import java.util.Map;

public final class ComposeUtils {
    private ComposeUtils() {
    }

    public static Map mapOf(u8.g_2... pairs) {
        return v_2.V0(pairs);
    }
}
